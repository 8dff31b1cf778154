/*
 * Checks the password-confirmed logout from HomeActivity. The test logs in through Backend, adds
 * one cart row through DatabaseHandler and notes how many logout requests the server has recorded,
 * so the new request can be found by index. An empty or wrong password must show a toast and leave
 * the session and the request count unchanged; a wrong one must also clear the field. The right
 * password must send the room and username, empty the session and the cart, finish HomeActivity
 * and start MainActivity, which then starts LoginActivity.
 */
package com.syvarix.foex;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvarix.foex.Dialog.Dialog_LogoutPassword;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Each call reopens the dialog from the logout button, types the password and presses confirm.
     * The dialog is returned so the caller can read its field after the click.
     */
    static Dialog confirm(HomeActivity home, String password) {
        home.findViewById(R.id.logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof Dialog_LogoutPassword);
        ((EditText) d.findViewById(R.id.password)).setText(password);
        d.findViewById(R.id.confirm).performClick();
        return d;
    }

    @Test
    public void logoutRefusesEmptyAndWrongThenCallsServerClearsSessionAndCartAndReturnsToLogin() {
        SessionManager session = Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This baseline makes the later count and index refer only to requests sent by this test's
        // confirms.
        int before = Backend.server().recorded("logout").size();
        DatabaseHandler db = new DatabaseHandler(home);
        db.addKartItem(new Gs_Kart_Items("201", "Classic Burger", "1", "7.00", "", "", "0", "", "", "", ""));

        confirm(home, "");
        assertEquals("Enter password first", ShadowToast.getTextOfLatestToast());
        Dialog wrong = confirm(home, "moonrise202");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // After a wrong password the field must be emptied rather than keep the typed text.
        assertEquals("", ((EditText) wrong.findViewById(R.id.password)).getText().toString());
        assertTrue(session.isLoggedIn());
        assertEquals(before, Backend.server().recorded("logout").size());

        confirm(home, Backend.PASSWORD);
        // The session is cleared only after the server answers, so the recorded request and the
        // cart are read after this wait.
        Backend.until(() -> !session.isLoggedIn());
        // The wrong attempts added no requests, so index before is the request sent by the correct
        // confirm.
        JsonObject sent = Backend.server().recorded("logout").get(before);
        assertEquals("101", sent.get("room_id").getAsString());
        assertEquals(Backend.USER, sent.get("username").getAsString());
        assertEquals(0, db.getAllKartItems().size());
        Intent main = LoginTest.next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Setting up MainActivity from that intent makes it start its next screen, which must be
        // LoginActivity now that the session is empty.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(LoginActivity.class.getName(), LoginTest.next().getComponent().getClassName());
    }
}
