/*
 * Covers order tracking, order-status broadcasts and the rating dialog. notify sends the app's
 * broadcast with a status and an order_details JSON (restaurant, order id, delivery time, payment,
 * total), then idles the main looper so the receiver and the dialog it opens run before the
 * assertions. The tracking test reads the three adapter rows, compares each row's step colours and
 * labels, and counts adapter refreshes when notifications arrive. The other tests check which
 * dialog each status opens and over which screen, the progress view after a failed request, and
 * the rating dialog's checks and the request it sends.
 */
package com.syvarix.foex;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvarix.foex.Dialog.Dialog_ConfirmPayment;
import com.syvarix.foex.Dialog.Dialog_OrderCancelled;
import com.syvarix.foex.Dialog.Dialog_Rate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track orders, order notifications, rating. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /** Sends the order notification as the system does, then runs the main looper. */
    static void notify(String status, String restaurantId) {
        Application app = RuntimeEnvironment.getApplication();
        // The action is the broadcast_package string resource, so receivers registered for that
        // action get it. The JSON is built by concatenation, so restaurantId must not contain
        // quotes.
        app.sendBroadcast(new Intent(app.getString(R.string.broadcast_package)).putExtra("status", status)
                .putExtra("order_details", "{\"restaurant_id\":\"" + restaurantId + "\",\"restaurentname\":\"Lotus Lantern Sushi\","
                        + "\"order_id\":\"5002\",\"delivery_time\":\"19:40\",\"payment_type\":\"Room bill\",\"order_total\":\"31.20\"}"));
        // Robolectric posts broadcast delivery to the main looper, so it has not happened until
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The colours of a row's track, in order: circle1, t21, t12, circle2, t22, t13, circle3, t23, t14, circle4. */
    static String track(View row) {
        // These are four circles with two connector views between each pair, in on-screen order.
        int[] ids = {R.id.circle1, R.id.t21, R.id.t12, R.id.circle2, R.id.t22, R.id.t13, R.id.circle3, R.id.t23, R.id.t14, R.id.circle4};
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            View v = row.findViewById(id);
            // ImageViews carry their colour in the drawable and other views in the background.
            // Either one must be a ColorDrawable, or the cast throws ClassCastException.
            Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
            int color = ((ColorDrawable) d).getColor();
            // Any colour outside the three known ones reads as "other", so an unexpected colour
            // fails the comparison instead of matching by chance.
            String name = color == v.getContext().getColor(R.color.track_green_color) ? "green"
                    : color == v.getContext().getColor(R.color.track_grey_color) ? "grey"
                    : color == v.getContext().getColor(R.color.pink_buttons) ? "pink" : "other";
            // A space goes before every name except the first.
            out.append(out.length() == 0 ? "" : " ").append(name);
        }
        return out.toString();
    }

    @Test
    public void trackOrdersFromHomeShowsStepsAndANotificationRefetches() {
        Backend.login();
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.track).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The button must have started TrackOrderActivity; that same intent is then used to build
        // the screen.
        assertEquals(TrackOrderActivity.class.getName(), started.getComponent().getClassName());
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class, started).setup().get();
        ListView list = track.findViewById(R.id.list_items);
        // The adapter is kept in a final variable for the lambdas; the observer below is
        // registered on this same instance.
        final ListAdapter adapter = list.getAdapter();
        // Waits for all three rows and for the progress view to be hidden.
        Backend.until(() -> adapter.getCount() == 3 && track.findViewById(R.id.progress_R).getVisibility() == View.GONE);

        View confirmed = adapter.getView(0, null, list);
        assertEquals("Bramblewick Pizzeria", text(confirmed, R.id.t_restname));
        assertEquals("$2.50", text(confirmed, R.id.t_deltime));
        // The first four views (circle1, t21, t12, circle2) are green, so the sent and confirmed
        // steps are lit.
        assertEquals("green green green green grey grey grey grey grey grey", track(confirmed));
        assertEquals("SENT CONFIRMED ENROUTE DELIVERED", text(confirmed, R.id.s1) + " " + text(confirmed, R.id.s2)
                + " " + text(confirmed, R.id.s3) + " " + text(confirmed, R.id.s4));
        assertEquals("This order has been confirmed!\nWe will dispatch it by 2024-05-03 19:15:00", text(confirmed, R.id.t_order_confirm));

        View pickUp = adapter.getView(1, null, list);
        assertEquals("$3.75", text(pickUp, R.id.t_deltime));
        // Only circle1 is green, and the labels use the pick-up steps instead of en route and
        // delivered.
        assertEquals("green grey grey grey grey grey grey grey grey grey", track(pickUp));
        assertEquals("SENT CONFIRMED READY TO PICK COMPLETED", text(pickUp, R.id.s1) + " " + text(pickUp, R.id.s2)
                + " " + text(pickUp, R.id.s3) + " " + text(pickUp, R.id.s4));
        // A row without a confirmation hides the message view.
        assertEquals(View.GONE, pickUp.findViewById(R.id.t_order_confirm).getVisibility());

        View cancelled = adapter.getView(2, null, list);
        // Three views are green and the remaining seven pink, with the second label replaced by
        // the cancellation text.
        assertEquals("green green green pink pink pink pink pink pink pink", track(cancelled));
        assertEquals("ORDER CANCELLED", text(cancelled, R.id.s2));
        assertEquals("Sorry this order has been canceled by the restaurant\nYour total amount will be credited in your account immediately",
                text(cancelled, R.id.t_order_confirm));

        final List<Integer> counts = new ArrayList<>();
        // Records the row count at each data-set change, to show how a notification refreshes the
        // list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getCount());
            }
        });
        notify("order_confirm", "3");
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_ConfirmPayment);
        Backend.until(() -> counts.size() == 2);
        // "[0, 3]" means the list was emptied, then refilled with the three rows from the refetch.
        assertEquals("[0, 3]", counts.toString());

        // two notifications before either answer: the list holds each answer once, not both together
        counts.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The same intent, with an empty JSON object, is sent twice.
        Intent order = new Intent(app.getString(R.string.broadcast_package)).putExtra("status", "order_cancel").putExtra("order_details", "{}");
        app.sendBroadcast(order);
        app.sendBroadcast(order);
        Backend.until(() -> counts.size() == 4);
        // Both clears come before both answers, and each answer leaves exactly 3 rows, not 6.
        assertEquals("[0, 0, 3, 3]", counts.toString());
    }

    @Test
    public void failedOrdersRequestHidesTheProgress() {
        Backend.login();
        // Inside withoutAnswers the orders request fails, so the error toast is awaited.
        Backend.withoutAnswers(() -> {
            TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class).setup().get();
            Backend.until(() -> "Api Response Error".equals(ShadowToast.getTextOfLatestToast()));
            // The progress view must be hidden on failure as well as on success.
            assertEquals(View.GONE, track.findViewById(R.id.progress_R).getVisibility());
        });
    }

    @Test
    public void notificationsShowTheirDialogOnTheScreenInFront() {
        Backend.login();
        HomeActivity front = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Pairs each status with the class name of the dialog it must open.
        String[][] cases = {{"order_confirm", Dialog_ConfirmPayment.class.getName()},
                {"order_cancel", Dialog_OrderCancelled.class.getName()}, {"new_order", Dialog_Rate.class.getName()}};
        for (String[] c : cases) {
            notify(c[0], "3");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(c[1], dialog.getClass().getName());
            assertTrue(dialog.isShowing());
            // Each dialog's activity field must be the HomeActivity in front.
            assertSame(front, dialog instanceof Dialog_Rate ? ((Dialog_Rate) dialog).activity : ((Dialog_ConfirmPayment) dialog).activity);
            assertEquals("Lotus Lantern Sushi", text(dialog.getWindow().getDecorView(), R.id.restname));
            // Only the confirm and cancel dialogs show order fields and an ok button.
            if (!(dialog instanceof Dialog_Rate)) {
                View v = dialog.getWindow().getDecorView();
                assertEquals("Order id: 5002 Delivery time: 19:40 Payment: Room bill Total: 31.20", text(v, R.id.order_id) + " "
                        + text(v, R.id.delivery_time) + " " + text(v, R.id.payment_type) + " " + text(v, R.id.order_total));
                v.findViewById(R.id.ok).performClick();
                // Pressing ok must close the dialog before the next status is sent.
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    public void rateNeedsNameAndCommentAndReachesTheServer() {
        Backend.login();
        // The rating screen is set up so it is in front when the notification arrives.
        Robolectric.buildActivity(TellUsWhatYouThinkActivity.class).setup();
        notify("new_order", "3");
        Dialog rate = ShadowDialog.getLatestDialog();
        View v = rate.getWindow().getDecorView();
        // Baseline, so the assertions count only this test's rating request.
        int before = Backend.server().recorded("rating").size();
        // With nothing entered, the name is checked first, then the comment.
        v.findViewById(R.id.confirm).performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.name_user)).setText("Ada");
        v.findViewById(R.id.confirm).performClick();
        assertEquals("Enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.comment)).setText("Fresh and quick");
        // Tapping s4 sets the rating to 4, the value sent below.
        v.findViewById(R.id.s4).performClick();
        v.findViewById(R.id.confirm).performClick();
        // The dialog closes only after the request completes, so the test waits before reading the
        // toast and the request.
        Backend.until(() -> !rate.isShowing());
        assertEquals("Rated Successfully", ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = Backend.server().recorded("rating");
        assertEquals(before + 1, sent.size());
        JsonObject r = sent.get(before);
        // restaurant_id "3" comes from the notification's order_details.
        assertEquals("3 4 Ada Fresh and quick", r.get("restaurant_id").getAsString() + " " + r.get("rating").getAsString()
                + " " + r.get("name").getAsString() + " " + r.get("comment").getAsString());
    }

    @Test
    public void tappingTheLitStarClearsTheRatingWhichIsRefused() {
        Backend.login();
        Robolectric.buildActivity(HomeActivity.class).setup();
        notify("new_order", "1");
        Dialog rate = ShadowDialog.getLatestDialog();
        View v = rate.getWindow().getDecorView();
        // A single tap on s5 must leave s1 and s5 grey, so no rating is set; the test's name calls
        // s5 the lit star.
        v.findViewById(R.id.s5).performClick();
        for (int id : new int[]{R.id.s1, R.id.s5}) {
            // getCreatedFromResId reports which resource the drawable was loaded from, here
            // star_grey.
            assertEquals(R.mipmap.star_grey, shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        ((EditText) v.findViewById(R.id.name_user)).setText("Ada");
        ((EditText) v.findViewById(R.id.comment)).setText("None");
        int before = Backend.server().recorded("rating").size();
        v.findViewById(R.id.confirm).performClick();
        // Name and comment are filled, so only the missing rating is refused; the dialog stays
        // open and no request is sent.
        assertEquals("Select rating", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertEquals(before, Backend.server().recorded("rating").size());
    }
}
