/*
 * Runs Status_Service the way launch starts it and checks both outcomes: with a login it reports
 * the app's status to the server, saves today's date in the session and re-arms an hourly alarm;
 * without one it sends nothing and saves no date but still re-arms. The shared helper checks the
 * alarm, and each test compares the server's recorded appstatus list with its size from before the
 * run.
 */
package com.syvarix.foex;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusServiceTest {

    /** Starts the app, runs the service it starts, and checks the alarm it re-arms an hour ahead. */
    private static void runStartedServiceAndCheckAlarm() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The service is run from the intent MainActivity started, so it gets the same extras as
        // at launch.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // from and to bracket the service run, so an alarm set 3600000 ms (one hour) after any
        // moment inside the run must fall between from + 3600000 and to + 3600000.
        long from = System.currentTimeMillis();
        Robolectric.buildService(Status_Service.class, started).create().startCommand(0, 1);
        long to = System.currentTimeMillis();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= from + 3600000 && alarm.triggerAtTime <= to + 3600000);
        assertEquals(Status_Service.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The alarm's PendingIntent must start the service again, not an activity or a broadcast.
        assertTrue(shadowOf(alarm.operation).isService());
    }

    @Test
    public void loggedInReportReachesServerSavesDateAndRearms() {
        SessionManager session = Backend.login();
        int before = Backend.server().recorded("appstatus").size();
        runStartedServiceAndCheckAlarm();
        // The date is saved only after startCommand has returned, so the test waits for it before
        // comparing.
        Backend.until(() -> !session.getlastdate().equals(""));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), session.getlastdate());
        List<JsonObject> got = Backend.server().recorded("appstatus");
        assertEquals(before + 1, got.size());
        JsonObject r = got.get(got.size() - 1);
        // Joining the four fields lets one assertion show them all on a failure: status 1,
        // app_version 1.0, room 101, hotel 1.
        assertEquals("1|1.0|101|1", r.get("status").getAsString() + "|" + r.get("app_version").getAsString()
                + "|" + r.get("room_id").getAsString() + "|" + r.get("hotel_id").getAsString());
    }

    @Test
    public void beforeLoginNothingIsSentButAlarmIsRearmed() {
        int before = Backend.server().recorded("appstatus").size();
        // A session made without Backend.login, so the service finds no login.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        runStartedServiceAndCheckAlarm();
        // Let any request that was made come back: its answer would save the date.
        okhttp3.Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        Backend.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling the main looper runs anything a finished call posted there before the date is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", session.getlastdate());
        assertEquals(before, Backend.server().recorded("appstatus").size());
    }
}
