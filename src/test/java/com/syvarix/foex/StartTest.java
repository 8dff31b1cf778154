/*
 * Checks where MainActivity sends the user at launch: with no login it starts Status_Service and
 * opens LoginActivity, and after Backend.login it opens HomeActivity.
 */
package com.syvarix.foex;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loggedOutStartOpensLoginAndStartsStatusService() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // The shadow keeps started services and started activities in separate queues, so the
        // order of these two checks doesn't matter.
        assertEquals(Status_Service.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInStartOpensHome() {
        // Logging in before the activity is built lets MainActivity find the session at startup.
        Backend.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(HomeActivity.class.getName(),
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
