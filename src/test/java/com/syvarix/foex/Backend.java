package com.syvarix.foex;

import android.os.Looper;
import android.widget.EditText;

import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import foexstub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server, started in-process once, and the steps every screen test begins with. */
final class Backend {
    static final String USER = "room101", PASSWORD = "sunrise101";
    private static StandInServer server;

    static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0, "stubs/data.json");
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper, where network answers and background results arrive, until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the room in through LoginActivity, as the guest does. */
    static SessionManager login() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login_butt).performClick();
        final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        until(session::isLoggedIn);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return session;
    }
}
