/*
 * Drives the login flow end to end under Robolectric: MainActivity is set up first, and the intent
 * it starts is used to build LoginActivity. The test then types credentials and presses the login
 * button three times. An empty password and a wrong one must each be refused by a toast, with no
 * session stored. The right password must fill SessionManager with room, hotel, saved locations
 * and screensaver images, store the password only in a form other than the plain text, and start
 * HomeActivity, which is built from that intent to check its address and room labels.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.foex.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call consumes
     * one start; a second call for the same start returns null.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The cast is unchecked, so the id must name an EditText in the activity's current layout.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginRefusesEmptyAndWrongThenStoresSessionAndOpensHome() {
        // The returned server is dropped, so only the call's side effect is used here.
        Backend.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building LoginActivity from the intent MainActivity started gives it the same extras the
        // app would pass.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        SessionManager session = new SessionManager(login);

        type(login, R.id.username, Backend.USER);
        login.findViewById(R.id.login_butt).performClick();
        // With only the username filled, the refusal toast is asserted right after the click, with
        // no wait.
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "moonrise202");
        login.findViewById(R.id.login_butt).performClick();
        // The wrong password passes the local empty check, so the refusal comes later; the test
        // waits for that toast instead of asserting at once.
        Backend.until(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.isLoggedIn());

        type(login, R.id.password, Backend.PASSWORD);
        login.findViewById(R.id.login_butt).performClick();
        Backend.until(session::isLoggedIn);
        assertEquals("101", session.getKeyRoomID());
        assertEquals("1", session.getKeyHotelID());
        assertEquals(3, session.getAllSavedLocations().size());
        assertEquals(2, session.getScreensaverimglist().size());
        // Reads the "FoexPref" preferences (mode 0, private) directly. The "" default makes a
        // missing key fail the next assertion.
        String stored = login.getSharedPreferences("FoexPref", 0).getString(SessionManager.KEY_PASSWORD, "");
        // Passes only if something was stored under the password key and that value does not
        // contain the plain password.
        assertFalse(stored.isEmpty() || stored.contains(Backend.PASSWORD));
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("12 Quayside Row, Port Ellery", ((TextView) h.findViewById(R.id.hot_address)).getText().toString());
        assertEquals("Room 101", ((TextView) h.findViewById(R.id.room)).getText().toString());
    }
}
