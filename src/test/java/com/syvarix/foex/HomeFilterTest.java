/*
 * Robolectric tests of Home's restaurant list and of the filter screen, run after Backend.login
 * against the shared server data. Helpers build each screen and wait for its progress_R spinner to
 * hide. They read list rows through the adapter, and lay out the filter's RecyclerView at a fixed
 * size so rows can be read and tapped. The tests cover choosing a filter and returning it to Home,
 * restoring and resetting a saved filter, refusing to send before the cuisines load, and which
 * restaurants a tap opens.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFilterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // The list is read only after progress_R is GONE, once the restaurant answer has been
        // handled.
        Backend.until(() -> home.findViewById(R.id.progress_R).getVisibility() == View.GONE);
        return home;
    }

    private static List<String> names(HomeActivity home) {
        ListView list = home.findViewById(R.id.list_rest);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView binds each position on demand, so rows off screen
            // are read too.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.restname_T)).getText().toString());
        }
        return names;
    }

    private static FilterActivity filter(Intent intent) {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        Backend.until(() -> filter.findViewById(R.id.progress_R).getVisibility() == View.GONE);
        return filter;
    }

    /** The row at pos, after laying the list out at a fixed size so that its rows exist. */
    private static View row(FilterActivity filter, int pos) {
        RecyclerView rv = filter.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView has no children and
        // findViewByPosition returns null; 480 × 1200 pixels is enough to reach position 5.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1200);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    private static void tap(FilterActivity filter, int pos) {
        RecyclerView rv = filter.findViewById(R.id.recycler_view);
        View row = row(filter, pos);
        // The centre of the row in the RecyclerView's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the same point form a single tap for a gesture detector
        // watching the list.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean ticked(FilterActivity filter, int pos) {
        // A row counts as ticked when its tick image was created from R.mipmap.tick.
        return shadowOf(((ImageView) row(filter, pos).findViewById(R.id.tick)).getDrawable()).getCreatedFromResId() == R.mipmap.tick;
    }

    private static int star(FilterActivity filter, int id) {
        // Returns the drawable's resource id, for comparison with star_yellow or star_grey.
        return shadowOf(((ImageView) filter.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filterChosenFromHomeIsSavedAndTheListReloadsWithIt() {
        SessionManager session = Backend.login();
        HomeActivity home = home();
        // zone 3 is unavailable to room101, so the salad bar is left out
        assertEquals(Arrays.asList("Bramblewick Pizzeria", "Tidewater Burger Shack", "Lotus Lantern Sushi",
                "Saffron Cart Curry House", "Moonbeam Dessert Parlor"), names(home));
        ListView list = home.findViewById(R.id.list_rest);
        View lotus = list.getAdapter().getView(2, null, list);
        // Position 2 is Lotus Lantern Sushi in the list above.
        assertEquals("$3.75", ((TextView) lotus.findViewById(R.id.delfee_local)).getText().toString());
        assertEquals("Open", ((TextView) lotus.findViewById(R.id.open)).getText().toString());
        assertEquals("Closed", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.open)).getText().toString());

        home.findViewById(R.id.filter).performClick();
        // Home starts the filter for a result, and the test later feeds that result back by hand.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), started.intent.getComponent().getClassName());
        FilterActivity filter = filter(started.intent);
        // Position 5 is the desserts row, read after a layout pass.
        assertEquals("Desserts (2)", ((TextView) row(filter, 5).findViewById(R.id.sub_h)).getText().toString());
        tap(filter, 5);
        assertTrue(ticked(filter, 5));
        // These switch to the more-filters tab, choose four stars and the second price level, and
        // through def and pr_rn sort by restaurant name.
        filter.findViewById(R.id.morefiltr_R).performClick();
        filter.findViewById(R.id.s4).performClick();
        filter.findViewById(R.id.p2_R).performClick();
        filter.findViewById(R.id.def).performClick();
        filter.findViewById(R.id.pr_rn).performClick();
        filter.findViewById(R.id.sendbutt).performClick();

        // Sending saves the choice in the session and finishes the screen with RESULT_OK.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        HashMap<String, String> saved = session.getFilterDetails();
        assertEquals(Arrays.asList("6", "4", "2", "Restaurant name"),
                Arrays.asList(saved.get("items_sel"), saved.get("star_sel"), saved.get("dol_sel"), saved.get("default_sel")));

        // Delivering the result makes Home reload with the saved filter, and only one restaurant
        // matches it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Backend.until(() -> home.findViewById(R.id.progress_R).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Bramblewick Pizzeria"), names(home));
    }

    @Test
    public void savedFilterIsRestoredAndResetClearsOnlyTheVisibleTab() {
        SessionManager session = Backend.login();
        // Saved beforehand: four stars, price level 3, sort by rating, and cuisines "3,6", which
        // show as ticks at positions 2 and 5.
        session.updateFilterSelected("4", "3", "Rating", "3,6");
        // Pick up hides the pr_df view.
        session.createDeliverySelection("Pick up");
        FilterActivity filter = filter(new Intent(app, FilterActivity.class));
        assertEquals("Rating", ((TextView) filter.findViewById(R.id.def)).getText().toString());
        assertEquals(R.mipmap.star_yellow, star(filter, R.id.s4));
        assertEquals(R.mipmap.star_grey, star(filter, R.id.s5));
        assertEquals(View.VISIBLE, filter.findViewById(R.id.bac3_dollor_sel).getVisibility());
        // Price level 3 shows the third marker but not the fourth.
        assertEquals(View.GONE, filter.findViewById(R.id.bac4_dollor_sel).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.pr_df).getVisibility());
        assertTrue(ticked(filter, 2) && ticked(filter, 5) && !ticked(filter, 0));

        // cuisine tab: only the cuisines go
        filter.findViewById(R.id.reset).performClick();
        assertFalse(ticked(filter, 2) || ticked(filter, 5));
        assertEquals(R.mipmap.star_yellow, star(filter, R.id.s4));
        // Ticks the cuisine at position 1, which is saved below as items_sel "2".
        tap(filter, 1);
        // more-filters tab: sort, stars and price go, the cuisine stays
        filter.findViewById(R.id.morefiltr_R).performClick();
        filter.findViewById(R.id.reset).performClick();
        assertEquals(R.mipmap.star_grey, star(filter, R.id.s1));
        assertEquals(View.GONE, filter.findViewById(R.id.bac1_dollor_sel).getVisibility());
        filter.findViewById(R.id.sendbutt).performClick();
        HashMap<String, String> saved = session.getFilterDetails();
        // After both resets only the new cuisine is left; stars, price and sort are back to "0",
        // "0" and "Default".
        assertEquals(Arrays.asList("2", "0", "0", "Default"),
                Arrays.asList(saved.get("items_sel"), saved.get("star_sel"), saved.get("dol_sel"), saved.get("default_sel")));
    }

    @Test
    public void sendIsRefusedUntilTheCuisinesHaveLoaded() {
        Backend.login();
        // With no active network, Utils.isNetworkAvailable is false, and the screen shows
        // network_error instead of loading cuisines.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, new Intent(app, FilterActivity.class)).setup().get();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.sendbutt).performClick();
        // Send stays refused while the cuisines are missing: the screen doesn't finish and sets no
        // result.
        assertEquals("Please wait till load data", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        assertNull(shadowOf(filter).getResultIntent());
    }

    @Test
    public void cuisinesWithoutAnAnswerBodyAreAnErrorAndSendStaysRefused() {
        Backend.login();
        // Here the base URL points at a missing path, so the cuisines call gets HTTP 404 with no
        // body and the screen shows an API error.
        Backend.withoutAnswers(() -> {
            FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, new Intent(app, FilterActivity.class)).setup().get();
            Backend.until(() -> "Api response error".equals(ShadowToast.getTextOfLatestToast()));
            filter.findViewById(R.id.sendbutt).performClick();
            assertEquals("Please wait till load data", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void tapOnARestaurantOpensItOnlyWhenOpenAndAccepting() {
        Backend.login();
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.list_rest);
        // Position 4 is Moonbeam Dessert Parlor, shown as Closed above; position 3 is refused with
        // rest_not_available.
        list.performItemClick(null, 4, 4);
        assertEquals(app.getString(R.string.rest_closed), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 3);
        assertEquals(app.getString(R.string.rest_not_available), ShadowToast.getTextOfLatestToast());
        // Neither refused tap starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RestaurantDetailAllCatagoriesActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the tapped restaurant's ResponseSubDetail, whose id is "1"
        // for Bramblewick Pizzeria.
        assertEquals("1", ((ResponseSubDetail) started.getSerializableExtra("ResponseSubDetail")).getId());
    }
}
