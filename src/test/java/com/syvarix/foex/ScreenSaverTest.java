/*
 * Checks the idle screen saver on HomeActivity against the virtual clock of the main looper. idle
 * advances that clock, touch builds a down event stamped with the current uptime, and saverShowing
 * treats the latest dialog as the saver when it is showing and contains screen_saver_image. The
 * tests check that a touch restarts the Constant.timeScreenSaver countdown, that the saver opens
 * over the current screen and closes on touch, and that it is held back while the logout dialog is
 * open.
 */
package com.syvarix.foex;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syvarix.foex.Dialog.Dialog_LogoutPassword;
import com.syvarix.foex.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

    static void idle(long ms) {
        // idleFor moves the looper clock forward and runs the tasks that fall due within that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MotionEvent touch() {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }

    static boolean saverShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The image check tells the saver apart from any other dialog that is latest and showing.
        return d != null && d.isShowing() && d.findViewById(R.id.screen_saver_image) != null;
    }

    @Test
    public void saverShowsAfterIdleOverCurrentScreenTouchClosesItAndRestartsTimer() {
        Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long half = Constant.timeScreenSaver / 2;

        idle(half);
        home.dispatchTouchEvent(touch());
        // With a timeout of 60000, the total here is 30000 + 59000 = 89000 since start, so the
        // saver could only still be hidden if the touch restarted the countdown.
        idle(Constant.timeScreenSaver - 1000);
        assertFalse(saverShowing());
        // Now 1000 past the restarted timeout, so the saver must be showing.
        idle(2000);
        assertTrue(saverShowing());
        Dialog saver = ShadowDialog.getLatestDialog();
        // The dialog's context wraps HomeActivity, so the saver opens over the current screen.
        assertSame(home, ((ContextWrapper) saver.getContext()).getBaseContext());

        // A touch on the image must close the saver and restart the countdown, as the next two
        // checks show.
        saver.findViewById(R.id.screen_saver_image).dispatchTouchEvent(touch());
        assertFalse(saver.isShowing());
        idle(Constant.timeScreenSaver - 1000);
        assertFalse(saverShowing());
        idle(2000);
        assertTrue(saverShowing());
    }

    @Test
    public void noSaverWhileLogoutDialogIsOpen() {
        Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.logout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout instanceof Dialog_LogoutPassword);

        // Two full timeouts pass with the logout dialog open, and no saver dialog replaces it.
        idle(Constant.timeScreenSaver * 2L);
        assertSame(logout, ShadowDialog.getLatestDialog());

        logout.findViewById(R.id.cancel).performClick();
        // After cancel, one timeout plus 2000 must bring the saver, so the countdown runs again
        // once the dialog closes.
        idle(Constant.timeScreenSaver + 2000);
        assertTrue(saverShowing());
    }
}
