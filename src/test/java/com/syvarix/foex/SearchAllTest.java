/*
 * Drives the search screen end to end under Robolectric: each test logs in through Backend,
 * reaches StartNewSearchActivity from Home's search field, types a keyword and waits for the
 * answer before checking the two result tabs, the row contents and what a tapped row does. Three
 * helpers carry the shared steps in order: openSearch builds the screen, search fills the field
 * and waits for the expected counts, and tap clicks a row and returns the started intent, or null
 * when a toast answered. The last test follows the delivery/pickup choice and the cart total onto
 * newly built search screens.
 */
package com.syvarix.foex;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Sqllite.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAllTest {

    /** Logs in, opens Home, clicks its search field and builds the search screen it starts. */
    private static StartNewSearchActivity openSearch() {
        Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.search_T).performClick();
        // The click only queues an intent on the shadow application; building the activity from
        // that same intent gives the search screen whatever extras Home put in it.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(StartNewSearchActivity.class, started).setup().get();
    }

    /**
     * Types text into the search field and waits until the dishes adapter is on the list, restlist
     * holds the expected restaurant count and the list has the expected dish rows; because the
     * counts are part of the wait, a list left over from an earlier keyword is not taken for this
     * answer.
     */
    private static ListView search(StartNewSearchActivity search, String text, int restaurants, int dishes) {
        ((EditText) search.findViewById(R.id.search_T)).setText(text);
        ListView list = (ListView) search.findViewById(R.id.listsearch);
        // the answer is filtered in the background; the dishes tab's adapter is set when that ends
        Backend.until(() -> list.getAdapter() instanceof StartNewSearchActivity.Adapter_search_items
                && search.restlist.size() == restaurants && list.getAdapter().getCount() == dishes);
        return list;
    }

    /** Taps row i of the list on screen and waits for the answer: a toast or a started activity. */
    private static Intent tap(ListView list, int i) {
        // Clearing toasts first keeps a toast left by an earlier tap from ending the wait below at
        // once.
        ShadowToast.reset();
        // getView builds a fresh row for position i, passed as both position and id, so the row
        // need not be laid out on screen to be clicked.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        final Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda store the intent it found, since a lambda can only read
        // effectively final locals.
        final Intent[] started = new Intent[1];
        // The || stops at a toast, so started[0] is fetched only while no toast has shown; a tap
        // answered by a toast therefore returns null even if an activity was also queued.
        Backend.until(() -> ShadowToast.getLatestToast() != null
                || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void searchFromHomeShowsZoneFilteredTabsAndOpensTheRestaurant() {
        StartNewSearchActivity search = openSearch();
        // "e" is in every restaurant's name; restaurant 6 and its two dishes lie in room101's unavailable zone
        ListView list = search(search, "e", 5, 14);
        // The result panel shows once a keyword has results; the third test checks that it is
        // hidden again when the text is cleared.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchresut_R).getVisibility());
        assertEquals(14, list.getAdapter().getCount());
        // Clicking morefiltr_R swaps the same ListView to the restaurant tab, so it now holds 5
        // rows instead of 14.
        search.findViewById(R.id.morefiltr_R).performClick();
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bramblewick Pizzeria", ((TextView) row.findViewById(R.id.restname_T)).getText().toString());
        // The row shows the fee with a dollar sign, while the extra handed to the detail screen,
        // checked below, holds the bare "2.50".
        assertEquals("$2.50", ((TextView) row.findViewById(R.id.delfee_local)).getText().toString());
        assertEquals("Open", ((TextView) row.findViewById(R.id.open)).getText().toString());
        // Checks the data behind the tab, not just the row count, so restaurant 6 taking the place
        // of another one would still fail.
        for (ResponseSubDetail r : search.restlist) {
            if (r.getId().equals("6")) throw new AssertionError("restaurant 6 is in an unavailable zone");
        }

        // Row 0 is restaurant 1, shown Open above, so the tap starts the detail screen instead of
        // raising a toast.
        Intent opened = tap(list, 0);
        assertEquals(RestaurantDetailAllCatagoriesActivity.class.getName(), opened.getComponent().getClassName());
        ResponseSubDetail sub = (ResponseSubDetail) opened.getSerializableExtra("ResponseSubDetail");
        assertEquals("1", sub.getId());
        assertEquals("Bramblewick Pizzeria", sub.getName());
        assertEquals("2.50", sub.getDeliverfee_localend());
    }

    @Test
    public void notAcceptingAndClosedRestaurantsAndDishesAreRefused() {
        StartNewSearchActivity search = openSearch();
        ListView list = search(search, "e", 5, 14);
        search.findViewById(R.id.morefiltr_R).performClick();
        // restaurant 4 takes no orders; 5 has no window on any day ("0000-00-00 00:00:00")
        assertNull(tap(list, 3));
        assertEquals(search.getString(R.string.rest_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(tap(list, 4));
        assertEquals(search.getString(R.string.rest_closed), ShadowToast.getTextOfLatestToast());
        // A restaurant with no window today is also labelled Closed on its row, not only refused
        // when tapped.
        assertEquals("Closed", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.open)).getText().toString());
        // a dish is refused by its restaurant's rules: "Chocolate Lava Cake" of restaurant 5
        search.findViewById(R.id.cuisines_R).performClick();
        int cake = -1;
        // The cake is found by name rather than at a fixed row; if it were absent, cake would stay
        // -1 and tap would be given an invalid row instead of the test passing quietly.
        for (int i = 0; i < search.itemlist.size(); i++) {
            if (search.itemlist.get(i).getName().equals("Chocolate Lava Cake")) cake = i;
        }
        // The dish is refused with the same rest_closed toast as its restaurant, so a dish tap is
        // judged by the hours of the restaurant it belongs to.
        assertNull(tap(list, cake));
        assertEquals(search.getString(R.string.rest_closed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextHidesResultsAndARefusedSearchShowsTheServerMessage() {
        StartNewSearchActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.search_T);
        // "pizza" matches two dish names and no restaurant name.
        search(search, "pizza", 0, 2);
        field.setText("");
        // Checked right after setText with no wait, so clearing the text hides the panel at once,
        // without waiting on any answer.
        assertEquals(View.GONE, search.findViewById(R.id.searchresut_R).getVisibility());
        ShadowToast.reset();
        field.setText(" ");
        Backend.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("search_keyword is required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryChoiceAndCartTotalAreShownOnTheNextScreen() {
        StartNewSearchActivity search = openSearch();
        // One cart line priced 9.50 with a count of 2; the next screen's total of $19.00 is 2 ×
        // 9.50.
        new DatabaseHandler(search).addKartItem(new Gs_Kart_Items("101", "Margherita Pizza", "2", "9.50", "", "", "0", "", "", "0", ""));
        TextView delivery = (TextView) search.findViewById(R.id.delivery), pickup = (TextView) search.findViewById(R.id.pickup);
        // The chosen option is drawn black and the other white; delivery starts out chosen.
        assertEquals(Color.BLACK, delivery.getCurrentTextColor());
        pickup.performClick();
        assertEquals(Color.BLACK, pickup.getCurrentTextColor());
        assertEquals(Color.WHITE, delivery.getCurrentTextColor());
        // A copy of this screen's own launch intent opens the search screen again, so what that
        // screen shows checks that the choice and the cart outlive the screen that set them.
        Intent again = new Intent(search.getIntent());
        StartNewSearchActivity next = Robolectric.buildActivity(StartNewSearchActivity.class, again).setup().get();
        assertEquals(Color.BLACK, ((TextView) next.findViewById(R.id.pickup)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) next.findViewById(R.id.delivery)).getCurrentTextColor());
        assertEquals("$19.00", ((TextView) next.findViewById(R.id.price)).getText().toString());
        next.findViewById(R.id.delivery).performClick();
        // Built from the same intent once more, so any change from next comes from the click on
        // next's delivery and not from the intent.
        StartNewSearchActivity third = Robolectric.buildActivity(StartNewSearchActivity.class, again).setup().get();
        assertEquals(Color.BLACK, ((TextView) third.findViewById(R.id.delivery)).getCurrentTextColor());
    }
}
