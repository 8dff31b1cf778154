/*
 * Exercises the restaurant menu, its search screen and the cart table on a small landscape
 * configuration. The helpers find views by their exact text, climb to the clickable parent or to
 * the list row, and simulate drag and drop: a touch on the row's icon, then DragEvents carrying a
 * text such as "list0" or "group1" dispatched onto the cart view. The tests open the menu from
 * HomeActivity after Backend.login, pick extras and block items, drop items, then read the rows
 * back through DatabaseHandler and the shown total. One test covers the prompt for a cart of
 * another restaurant; the last calls getKartTotal and getdatafromkartid directly.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.Gs_Block_items;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// a small landscape screen, so the menu has to scroll to a category
@Config(qualifiers = "w640dp-h360dp-land")
public class MenuCartTest {

    /** Delivers a drag start and a drop of the text on the view, as the system does. */
    static void drop(View target, String text) throws Exception {
        // The clip label is empty; the text names what was dragged, for example "list0" for list
        // position 0.
        ClipData clip = ClipData.newPlainText("", text);
        // DragEvent.obtain is hidden from the public SDK, so it is looked up by reflection. The
        // parameter list must match the platform Robolectric runs, or getMethod throws
        // NoSuchMethodException.
        Method obtain = DragEvent.class.getMethod("obtain", int.class, float.class, float.class, float.class, float.class, int.class,
                Object.class, ClipDescription.class, ClipData.class, SurfaceControl.class,
                Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class);
        // Both events go to the same target, in the order the system sends them. The static method
        // is invoked with a null receiver, zero coordinates and null surface and permissions.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            target.dispatchDragEvent((DragEvent) obtain.invoke(null, action, 0f, 0f, 0f, 0f, 0, null, clip.getDescription(), clip, null, null, false));
        }
    }

    /**
     * Depth-first search that returns the first TextView, including subclasses such as EditText,
     * whose text equals the string exactly, or null. contentEquals compares the characters, so
     * spans on the text do not matter.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the view around the text that has the click listener (row or chip). */
    static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs the work the click posted, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View rowOf(ViewGroup list, String text) {
        View v = withText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The drag starts with a touch on the row's icon and ends on the screen's cart. */
    static void dragFrom(ViewGroup list, String name, int pos) throws Exception {
        // Only a down event is sent, with zero times and coordinates. The list's context must be
        // the Activity, because the cart is looked up on it.
        rowOf(list, name).findViewById(R.id.icon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drop(((Activity) list.getContext()).findViewById(R.id.cartrel), "list" + pos);
    }

    static String names(DatabaseHandler db) {
        // Joins names in table order with ";", so a single string comparison checks both the
        // contents and the order.
        return db.getAllKartItems().stream().map(Gs_Kart_Items::getKEY_PRODUCT_NAME).collect(Collectors.joining(";"));
    }

    /** The menu's search, with the keyword typed, once the row shows. */
    static StartNewSearchActivity openSearch(RestaurantDetailAllCatagoriesActivity menu, String keyword, String row) {
        menu.findViewById(R.id.search_T).performClick();
        // Must follow the click directly, so the next started intent is the search screen's.
        StartNewSearchActivity search = started(StartNewSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_T)).setText(keyword);
        // Results are not listed right after setText, so the test waits until the expected row
        // appears.
        Backend.until(() -> withText(search.findViewById(R.id.listsearch), row) != null);
        return search;
    }

    /** Builds the screen from the intent the app started. */
    static <T extends Activity> T started(Class<T> screen) {
        // Consumes the next started intent, so it must be called once per start, right after the
        // action that caused it.
        return Robolectric.buildActivity(screen, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    static RestaurantDetailAllCatagoriesActivity openMenuFromHome() {
        Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.list_rest);
        Backend.until(() -> withText(list, "Bramblewick Pizzeria") != null);
        View row = rowOf(list, "Bramblewick Pizzeria");
        // ListView children are only the visible rows, so the adapter position is the child index
        // plus the first visible position; child 1 with first visible 2 gives position 3.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        RestaurantDetailAllCatagoriesActivity menu = started(RestaurantDetailAllCatagoriesActivity.class);
        Backend.until(() -> withText(menu.findViewById(R.id.list_menu), "Margherita Pizza") != null);
        return menu;
    }

    @Test
    public void menuFromHomeJumpsOpensGroupAndTakesDrops() throws Exception {
        RestaurantDetailAllCatagoriesActivity menu = openMenuFromHome();
        StickyListHeadersListView list = menu.findViewById(R.id.list_menu);
        ListView cats = menu.findViewById(R.id.list_cat);
        // The category name shows as a header view with id text1, not as an item row.
        assertEquals(R.id.text1, withText(list, "Pizzas").getId());
        tap(list, "Margherita Pizza");
        tap(list, "Extra Cheese");
        // The field is looked up in the Margherita row of the wrapped list, after the extra was
        // tapped.
        EditText instructions = rowOf(list.getWrappedList(), "Margherita Pizza").findViewById(R.id.extra_edittext);
        instructions.setText("No basil");
        // Position 0 is the Margherita row, so the drop text is "list0".
        dragFrom(list.getWrappedList(), "Margherita Pizza", 0);
        // The row's instructions field must be emptied after the drop, while the stored row keeps
        // the text.
        assertEquals("", instructions.getText().toString());

        // Drinks is clicked as list position 1 with id 1; the idle lets the scroll it posts run.
        cats.performItemClick(withText(cats, "Drinks"), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menu.getColor(R.color.pink_buttons), ((TextView) withText(cats, "Drinks")).getCurrentTextColor());
        // On this short screen, selecting Drinks must scroll the menu so that position 2 is first
        // and the Drinks header is shown.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(R.id.text1, withText(list, "Drinks").getId());

        tap(list, "Soda Selection");
        // Tapping a group item must show the dialog_drag panel, from which the drop below is made.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dialog_drag).getVisibility());
        // The drop is dispatched straight onto the cart, without a touch on an icon; its text is
        // "group1".
        drop(menu.findViewById(R.id.cartrel), "group1");
        assertEquals("Added in cart", ShadowToast.getTextOfLatestToast());

        DatabaseHandler db = new DatabaseHandler(menu);
        // A group choice is stored with the choice name followed by the group name in parentheses.
        assertEquals("Margherita Pizza;Lemon Fizz (Soda Selection)", names(db));
        // Row "1" is the first row added. Its extras are stored as "name//quantity", with price
        // 1.5, and the instructions keep "No basil" even though the field was cleared.
        assertEquals("Extra Cheese//1|1.5|No basil", db.getKartItem("1").getKEY_EXTRA_ITEMS() + "|" + db.getKartItem("1").getKEY_EXTRA_ITEM_PRICE()
                + "|" + db.getKartItem("1").getKEY_EXTRA_SPECIAL_INSTRUCTIONS());
        // The total must include both rows plus the 1.5 extra.
        assertEquals("$12.80", ((TextView) menu.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void menuSearchAddsItemWithExtrasAndBlocks() throws Exception {
        // The search opens from the menu screen, and the test waits for "Build Your Own Pizza" to
        // be listed.
        StartNewSearchActivity search = openSearch(openMenuFromHome(), "Pizza", "Build Your Own Pizza");
        ListView list = search.findViewById(R.id.listsearch);
        tap(list, "Build Your Own Pizza");
        tap(list, "Mushrooms");
        tap(list, "Peppers");
        tap(list, "Pepperoni");
        // A third topping must be refused with the max-quantity toast; the stored block below
        // lists only the first two.
        assertEquals(search.getString(R.string.validation_max_block_item_quantity), ShadowToast.getTextOfLatestToast());
        // Chili Flakes is an extra, stored under the extras key and not as a block item.
        tap(list, "Chili Flakes");
        ((EditText) rowOf(list, "Build Your Own Pizza").findViewById(R.id.extra_edittext)).setText("well done");
        // Position 1 is this row's position in the search results, so the drop text is "list1".
        dragFrom(list, "Build Your Own Pizza", 1);
        Backend.until(() -> "Added in cart".equals(ShadowToast.getTextOfLatestToast()));

        DatabaseHandler db = new DatabaseHandler(search);
        Gs_Kart_Items item = db.getKartItem("1");
        // Expected values: extras "Chili Flakes//1", row block selection "1//1" and a block total
        // of 1.8.
        assertEquals("Build Your Own Pizza|Chili Flakes//1|well done|1//1|1.8", item.getKEY_PRODUCT_NAME() + "|" + item.getKEY_EXTRA_ITEMS()
                + "|" + item.getKEY_EXTRA_SPECIAL_INSTRUCTIONS() + "|" + item.getKEY_ROW_BLOCK_SELECTED() + "|" + item.getKEY_ROW_BLOCK_TOTAL_PRICE());
        // Block rows are fetched by the cart row's id together with its selected-block string.
        Gs_Block_items block = db.getdatafromkartid(item.getKEY_ID(), item.getKEY_ROW_BLOCK_SELECTED()).get(0);
        assertEquals("Choose toppings|Mushrooms, Peppers|1|1.8", block.getName() + "|" + block.getBlock_select_items() + "|" + block.getSelected_qty() + "|" + block.getPrice());
        // After the add, the list item's block total must be reset to 0, so the next add of that
        // item starts from nothing.
        assertEquals(0f, search.itemlist.get(1).getBlock_detail().get(0).getBlockitemstotal(), 0f);
        assertEquals("$12.80", ((TextView) search.findViewById(R.id.price)).getText().toString());
    }

    /**
     * Adds a row for product "201" and saves restaurant "2" in the session, so a drop from
     * restaurant 1's menu meets a cart of another restaurant.
     */
    static void cartOfRestaurant2(Activity screen) {
        new DatabaseHandler(screen).addKartItem(new Gs_Kart_Items("201", "Classic Burger", "1", "7.00", "", "", "0", "", "", "", ""));
        new SessionManager(screen).saveRestaurentId("2", new ResponseSubDetail(), "6");
    }

    /** Menu and search: a drop on a cart of restaurant 2 asks; no keeps the cart, yes empties it and adds. */
    @Test
    public void dropOnAnotherRestaurantsCartAsks() throws Exception {
        RestaurantDetailAllCatagoriesActivity menu = openMenuFromHome();
        DatabaseHandler db = new DatabaseHandler(menu);
        cartOfRestaurant2(menu);
        StickyListHeadersListView list = menu.findViewById(R.id.list_menu);
        // Scrolls Sparkling Water into view, because rowOf can only find rows that are laid out as
        // children.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 matches the selection, so the drop text is "list3".
        dragFrom(list.getWrappedList(), "Sparkling Water", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.message_cancel_kart), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Answering no must leave the existing cart unchanged.
        dialog.findViewById(R.id.no).performClick();
        assertEquals("Classic Burger", names(db));
        // The second drop skips the touch and goes straight to the cart; answering yes must
        // replace the cart with the dropped item.
        drop(menu.findViewById(R.id.cartrel), "list3");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Sparkling Water", names(db));

        // The cart now belongs to restaurant 1, so cartOfRestaurant2 adds a foreign row again and
        // switches the session back to restaurant 2.
        StartNewSearchActivity search = openSearch(menu, "Tiramisu", "Tiramisu Slice");
        cartOfRestaurant2(search);
        dragFrom(search.findViewById(R.id.listsearch), "Tiramisu Slice", 0);
        // In search the prompt appears only after an asynchronous step, so the test waits for a
        // showing dialog other than the menu's.
        Backend.until(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The session switching back to restaurant "1" marks that the cart was emptied and the new
        // item added.
        Backend.until(() -> "1".equals(new SessionManager(search).getRestaurentId()));
        assertEquals("Tiramisu Slice", names(db));
    }

    /** Total: price * quantity + extras + blocks over the rows; a row's own blocks, "0" where not selected. */
    @Test
    public void cartTotalAndBlockQuantities() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Worked total: 11.00 × 3 = 33.00, plus extras 0.5, plus blocks 1.5, plus 1.50 × 1 for the
        // water, gives 36.50. Extras and blocks are added once, not multiplied by quantity.
        long row = db.addKartItem(new Gs_Kart_Items("102", "Build Your Own Pizza", "3", "11.00", "", "", "0.5", "", "1//2", "1.5", ""));
        // Empty extra and block fields must count as zero in the total.
        db.addKartItem(new Gs_Kart_Items("104", "Sparkling Water", "1", "1.50", "", "", "", "", "", "", ""));
        List<Blockitems> block = Arrays.asList(new Blockitems());
        block.get(0).setId("7");
        // The block with id 7 is linked to the new row's id; the copy under "99" belongs to no row
        // and must not be returned for this one.
        db.addblockItem(block, "2026-01-01 10:00:00", row + "");
        db.addblockItem(block, "2026-01-01 10:00:00", "99");
        assertEquals("$36.50", db.getKartTotal());
        List<Gs_Block_items> rows = db.getdatafromkartid(row + "", "1//2");
        // Only the one block of this row comes back, and its selected quantity is "0" because none
        // was set.
        assertEquals("1 0", rows.size() + " " + rows.get(0).getSelected_qty());
    }
}
