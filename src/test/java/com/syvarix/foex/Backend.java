package com.syvarix.foex;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import foexstub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server, started in-process once, and the steps every screen test begins with. */
final class Backend {
    static final String USER = "room101", PASSWORD = "sunrise101";
    private static StandInServer server;

    /** The in-process server; with -Dfoex.server=<base url> the app talks to that server instead (and this is null). */
    static StandInServer server() {
        if (System.getProperty("foex.server") != null) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, System.getProperty("foex.server"));
        } else if (server == null) {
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

    /** Runs the steps while the app's calls go to a path the server doesn't serve: HTTP 404, no answer body. */
    static void withoutAnswers(Runnable steps) {
        String base = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base + "missing/");
        try {
            steps.run();
        } finally {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, base);
        }
    }

    /** Starts the app and logs the room in through the LoginActivity that MainActivity opens, as the guest does. */
    static SessionManager login() {
        server();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, app.getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login_butt).performClick();
        final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        until(session::isLoggedIn);
        Intent home = app.getNextStartedActivity();
        if (!home.getComponent().getClassName().equals(HomeActivity.class.getName())) throw new AssertionError("no Home after login");
        app.clearNextStartedActivities();
        return session;
    }
}
