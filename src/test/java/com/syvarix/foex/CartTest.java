/*
 * Robolectric tests of the cart screen and of editing a cart row, run after Backend.login.
 * fillCart writes rows straight into DatabaseHandler and saves the restaurant in the session. Each
 * test opens YourOrderActivity from the intent that Home's cart button starts, clicks plus, minus,
 * expand or edit, and checks the texts, the stored rows and the total. Edits happen in
 * MenuItemActivity, and pausing then resuming the cart controller makes the cart reload from the
 * database.
 */
package com.syvarix.foex;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    Application app;
    DatabaseHandler db;
    SessionManager session;
    String pizzaId;

    /** Three rows as the menu's drops write them: 101 with two extras and instructions, 102 with a topping, 102 without. */
    @Before
    public void fillCart() {
        // Logging in first gives a session and a reachable server before any screen is built.
        session = Backend.login();
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHandler(app);
        // addKartItem returns the new row id; it is kept as a string for the edit intent and for
        // the getKartItem checks.
        pizzaId = db.addKartItem(new Gs_Kart_Items("101", "Margherita Pizza", "1", "9.50", "Extra Cheese//1, Olives//1",
                "1.50, 0.75", "2.25", "No basil", "", "0.0", "2,0")) + "";
        long topped = db.addKartItem(new Gs_Kart_Items("102", "Build Your Own Pizza", "1", "11.00", "", "", "0.0", "", "1//1", "2.5", ""));
        long plain = db.addKartItem(new Gs_Kart_Items("102", "Build Your Own Pizza", "1", "11.00", "", "", "0.0", "", "", "0.0", ""));
        // Blocks attach to a row by its id: the topped row gets one block totalling 2.5, the plain
        // row an empty block.
        db.addblockItem(Collections.singletonList(block(2.5f, "Mushrooms, Pepperoni")), "2026-01-01 12:00:00", topped + "");
        db.addblockItem(Collections.singletonList(block(0f, "")), "2026-01-01 12:00:00", plain + "");
        // The cart header shows this restaurant name; Gson builds the detail from a minimal JSON
        // object.
        session.saveRestaurentId("1", new Gson().fromJson("{\"id\":\"1\",\"name\":\"Bramblewick Pizzeria\"}", ResponseSubDetail.class), "8");
    }

    static Blockitems block(float total, String chosen) {
        // Concatenation turns the float into text, so 2.5f gives "2.5" and 0f gives "0.0".
        Blockitems b = new Blockitems();
        b.setId("1");
        b.setName("Choose toppings");
        b.setTotalpricecommaseperated(total + "");
        b.setSelctitemcomaaseprated(chosen);
        return b;
    }

    /** Home's cart button, then the cart screen built from the started intent. */
    ActivityController<YourOrderActivity> openCart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cartrel).performClick();
        // Robolectric only records the start, so the cart is then built from that same intent.
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals(YourOrderActivity.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(YourOrderActivity.class, in).setup();
    }

    static View child(ListView list, int pos) {
        // Idling the main looper runs pending layout passes, so the children match the adapter's
        // latest data; getChildAt returns null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(pos);
    }

    /** The texts of those views, joined with spaces. */
    static String text(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        // Example: sub_h, quantity and totalprice of the first cart row join to "Margherita Pizza
        // x1 $9.5".
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    /** The pos-th row of a nested list, as its adapter binds it. */
    static View nested(View row, int listId, int pos) {
        ListView l = row.findViewById(listId);
        // Binding with a null convertView builds a fresh row, so a nested list needs no layout of
        // its own.
        return l.getAdapter().getView(pos, null, l);
    }

    @Test
    public void cartListsRowsAndPlusMinusChangeQuantityAndTotal() {
        YourOrderActivity cart = openCart().get();
        ListView list = cart.findViewById(R.id.list_order);
        View root = cart.findViewById(android.R.id.content);
        // 36.25 = (9.50 + 2.25) + (11.00 + 2.5) + 11.00, each row's price plus its extras and
        // blocks.
        assertEquals("Bramblewick Pizzeria $36.25", text(root, R.id.restname, R.id.price));
        View a = child(list, 0);
        assertEquals("Margherita Pizza x1 $9.5", text(a, R.id.sub_h, R.id.quantity, R.id.totalprice));
        View olives = nested(a, R.id.extralist, 1);
        assertEquals("Olives x1 $0.75", text(olives, R.id.sub_h, R.id.quantity, R.id.totalprice));
        assertEquals("No basil", text(a, R.id.spi));
        View topping = nested(child(list, 1), R.id.expanded_listview, 0);
        assertEquals("Choose toppings x1 $2.5", text(topping, R.id.txt_block, R.id.quantity, R.id.add_price_e));
        // An empty block selection hides that block's extras view.
        assertEquals(View.GONE, nested(child(list, 2), R.id.expanded_listview, 0).findViewById(R.id.extrais).getVisibility());

        int height = list.getLayoutParams().height;
        // Expanding a row shows its extra controls, and the list's fixed height is measured again
        // to fit them.
        a.findViewById(R.id.ro_selected).performClick();
        assertEquals(View.VISIBLE, child(list, 0).findViewById(R.id.additems).getVisibility());
        assertTrue(list.getLayoutParams().height > height);
        // Plus doubles only the base price: 2 × 9.50 = 19.0, and the total becomes 19.0 + 2.25 +
        // 24.50 = 45.75, so extras don't follow the row quantity.
        child(list, 0).findViewById(R.id.plus).performClick();
        assertEquals("x2 $19.0", text(child(list, 0), R.id.quantity, R.id.totalprice));
        assertEquals("$45.75", text(root, R.id.price));
        // Two minus clicks take the quantity from 2 to 1 and then to 0, which deletes the row.
        child(list, 0).findViewById(R.id.min).performClick();
        child(list, 0).findViewById(R.id.min).performClick();
        // the first row is gone: the topped pizza takes its place, without the removed row's extras
        View b = child(list, 0);
        assertEquals("Build Your Own Pizza", text(b, R.id.sub_h));
        assertEquals(0, ((ListView) b.findViewById(R.id.extralist)).getAdapter().getCount());
        assertNull(db.getKartItem(pizzaId));
        // 24.50 = (11.00 + 2.5) + 11.00, the two pizzas that remain.
        assertEquals("$24.50", text(root, R.id.price));
        // Each remaining row is at quantity 1, so each minus on the first row removes it; two
        // clicks empty the cart and clear the saved restaurant.
        child(list, 0).findViewById(R.id.min).performClick();
        child(list, 0).findViewById(R.id.min).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty).getVisibility());
        assertEquals("", session.getRestaurentName());
    }

    @Test
    public void editSavesTheChangedExtrasAndTheCartShowsThem() {
        ActivityController<YourOrderActivity> cartc = openCart();
        ListView list = cartc.get().findViewById(R.id.list_order);
        child(list, 0).findViewById(R.id.edit).performClick();
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuItemActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(pizzaId, in.getStringExtra("id"));
        // Pausing unregisters the cart's receiver; resuming later runs loadKart, and that is how
        // the saved edit reaches the screen.
        cartc.pause();
        MenuItemActivity edit = Robolectric.buildActivity(MenuItemActivity.class, in).setup().get();
        ListView extras = edit.findViewById(R.id.list_extras);
        // The edit screen starts from the row's stored extras and instructions.
        assertEquals("Extra Cheese x1", text(child(extras, 0), R.id.sub_h, R.id.quantity));
        assertEquals("Olives x1", text(child(extras, 1), R.id.sub_h, R.id.quantity));
        assertEquals("No basil", ((EditText) edit.findViewById(R.id.instructions)).getText().toString());

        child(extras, 0).findViewById(R.id.plus).performClick();
        // Clearing the toasts first means the assertion can only see a toast from the second plus.
        ShadowToast.reset();
        child(extras, 0).findViewById(R.id.plus).performClick();
        assertEquals(app.getString(R.string.validation_max_extra_quantity), ShadowToast.getTextOfLatestToast());
        // Cheese stays at its limit of 2, so 2 × 1.50 = 3.0.
        assertEquals("x2 $3.0", text(child(extras, 0), R.id.quantity, R.id.totalprice));
        // max_quantity "0" is no limit
        child(extras, 1).findViewById(R.id.plus).performClick();
        assertEquals("x2", text(child(extras, 1), R.id.quantity));
        // Tapping the name drops Olives from the selection, so only Extra Cheese is saved.
        child(extras, 1).findViewById(R.id.sub_h).performClick();
        ((EditText) edit.findViewById(R.id.instructions)).setText("Well done");
        edit.findViewById(R.id.save).performClick();

        Gs_Kart_Items row = db.getKartItem(pizzaId);
        // Joins the extras with their quantities, their unit prices, their total, the row extra
        // quantity field and the instructions into one string for a single assertion.
        assertEquals("Extra Cheese//2|1.50|3.0|2|Well done", row.getKEY_EXTRA_ITEMS() + "|" + row.getKEY_EXTRA_ITEM_PRICE_SEPRATE()
                + "|" + row.getKEY_EXTRA_ITEM_PRICE() + "|" + row.getKEY_ROW_EXTRA_QUANTITY() + "|" + row.getKEY_EXTRA_SPECIAL_INSTRUCTIONS());
        cartc.resume();
        View a = child(list, 0);
        assertEquals(1, ((ListView) a.findViewById(R.id.extralist)).getAdapter().getCount());
        View cheese = nested(a, R.id.extralist, 0);
        assertEquals("Extra Cheese x2 $3.0", text(cheese, R.id.sub_h, R.id.quantity, R.id.totalprice));
        assertEquals("Well done", text(a, R.id.spi));
        // 37.00 = 9.50 + 3.0 + 24.50 from the two untouched rows.
        assertEquals("$37.00", text(cartc.get().findViewById(android.R.id.content), R.id.price));
    }

    /** An extra of a decimal price: 1.10 x3 shows $3.3 in the cart and on the edit screen. */
    @Test
    public void extraTotalsShowMoneyValues() {
        // Starting from an empty cart makes this the only row.
        db.clearCart();
        db.addKartItem(new Gs_Kart_Items("101", "Margherita Pizza", "1", "9.50", "Garlic Dip//3", "1.10", "3.3", "", "", "0.0", "0"));
        ActivityController<YourOrderActivity> cartc = openCart();
        ListView list = cartc.get().findViewById(R.id.list_order);
        assertEquals("Garlic Dip x3 $3.3", text(nested(child(list, 0), R.id.extralist, 0), R.id.sub_h, R.id.quantity, R.id.totalprice));
        child(list, 0).findViewById(R.id.edit).performClick();
        cartc.pause();
        // The edit intent is taken right after the click, before anything else starts an activity.
        MenuItemActivity edit = Robolectric.buildActivity(MenuItemActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("x3 $3.3", text(child(edit.findViewById(R.id.list_extras), 0), R.id.quantity, R.id.totalprice));
    }

    /** A row from the group grid has no extras and no blocks: its edit keeps just the instructions. */
    @Test
    public void groupRowWithoutExtrasSavesItsInstructions() {
        db.clearCart();
        // A row with price 1.80 and quantity 1, with empty extras and blocks.
        db.addKartItem(new Gs_Kart_Items("1031", "Fizzy Cola (Soda Selection)", "1", "1.80", "", "", "0", "", "", "", ""));
        ActivityController<YourOrderActivity> cartc = openCart();
        ListView list = cartc.get().findViewById(R.id.list_order);
        assertEquals("$1.80", text(cartc.get().findViewById(android.R.id.content), R.id.price));
        child(list, 0).findViewById(R.id.edit).performClick();
        cartc.pause();
        MenuItemActivity edit = Robolectric.buildActivity(MenuItemActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // No extras gives an empty extras list, not a missing adapter.
        assertEquals(0, ((ListView) edit.findViewById(R.id.list_extras)).getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.instructions)).setText("Cold");
        edit.findViewById(R.id.save).performClick();
        cartc.resume();
        assertEquals("Cold", text(child(list, 0), R.id.spi));
        // Editing only the instructions leaves the total unchanged.
        assertEquals("$1.80", text(cartc.get().findViewById(android.R.id.content), R.id.price));
    }
}
