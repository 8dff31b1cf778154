/*
 * Reports this app's status to a server about once an hour while it runs as a service. Each start
 * reads the app version, today's date and the stored room and hotel ids, and checks whether this
 * app is the default home launcher. It then schedules its own next start through AlarmManager. If
 * a room id is stored, it also posts a Data body through Retrofit. The response callback updates a
 * "standalone" preference flag and, when a body arrives, the session's last-sent date.
 */
package com.syvarix.foex;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.syvarix.foex.Dialog.Dialog_Progress;
import com.syvarix.foex.Model.App_status;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Status_Service extends Service {

    SessionManager session;
    HashMap<String, String> user_detail;
    /**
     * Filled on every onStartCommand and read later by statusApi and its asynchronous callback, so
     * they hold the values of the most recent start.
     */
    String room_id, stand_alonestatus, App_version, currentTime, hotel_id;

    SharedPreferences.Editor editor;
    HelperClass help;
    /**
     * Key in the "standalone" preferences file; the flag is true once a status call has been
     * answered while this app was the home launcher.
     */
    private static final String ISFIRSTSTANDALONE = "firststandalone";
    SharedPreferences pref;
    public Status_Service() {
    }

    boolean app_runningsatus;
    Dialog_Progress pdialog;

    /**
     * Compared with the package of the default home activity to decide whether the device runs
     * this app as its launcher.
     */
    String mylauncher = "com.syvarix.foex";
    /**
     * Delay between runs in milliseconds: one hour.
     */
    long interval = AlarmManager.INTERVAL_HOUR;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start requests
        // such as the alarm set below.
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("Status_Service========== created service");

        // Opened once per service instance so setstandalone and getstandalone can be used by every
        // later start and callback.
        pref = getSharedPreferences("standalone", Context.MODE_PRIVATE);
        editor = pref.edit();
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        help = new HelperClass();
        App_version = getversion();
        currentTime = dateYYYMMDD();
        session = new SessionManager(this);

        user_detail = session.getUserDetails();
        room_id = user_detail.get("room_id");
        hotel_id = user_detail.get("hotel_id");
        // A launcher match sends status "1". Otherwise "0" is sent and the flag is cleared, so the
        // next answered call made as launcher sets it again.
        if (currentlauncher().equals(mylauncher))
            stand_alonestatus = "1";
        else {
            stand_alonestatus = "0";
            setstandalone(false);
        }
        // A non-empty room id counts as logged in; only then is the server contacted.
        if (!room_id.equals("")) {
            System.out.println("Status_Service+++++==========  room_id");
            repetedAlarm();
        } else {
            // Without a room id the service only reschedules itself an hour ahead, so it keeps
            // checking until a login stores a room id.
            Intent in = new Intent(this, Status_Service.class);
            PendingIntent pi = PendingIntent.getService(this, 0, in, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pi);
            System.out.println("Status_Service+++++==========  Login first");
        }
        System.out.println("Status_Service==========  onStartCommand   " + App_version + "  " + stand_alonestatus);
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Status_Service==========  onDestroy");
    }


    /**
     * Matches exact process names from the list of running app processes.
     */
    public boolean isProcessRunning(String process) {

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            System.out.println("Status_Service== process name" + procInfos.get(i).processName);
            if (procInfos.get(i).processName.equals(process))
                return true;
        }
        return false;
    }


    public String getversion() {
        PackageManager manager = getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }


    public boolean getTop_running_app(String apppack_name) {

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Code to run on Android v5.0 or newer.
            String mPackageName = mActivityManager.getRunningAppProcesses().get(0).processName;
            System.out.println("Status_Service== top running App" + mPackageName);

            return apppack_name.equals(mPackageName);

        } else {
            // Code to run on older devices.
            String mpackageName = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            System.out.println("Status_Service== top running App" + mpackageName);

            return apppack_name.equals(mpackageName);

        }
    }

    /**
     * Uses the device's default time zone and produces year-month-day joined by hyphens; the
     * result is stored as the last-sent date.
     */
    public static String dateYYYMMDD() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());

    }


    public String currentlauncher() {
        PackageManager packageManager = getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the ACTION_MAIN/CATEGORY_HOME intent to the default activity and returns its
        // package name.
        String packageName = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        Log.e("Currentge Name:", packageName);
        return packageName;
    }

    private void repetedAlarm() {
        Intent in = new Intent(this, Status_Service.class);
        // The same intent and request code 0 give a matching PendingIntent each time, so set()
        // replaces the pending alarm instead of adding one. For example, a start at time T with
        // interval 3,600,000 ms schedules the next start at T + 3,600,000.
        PendingIntent pi = PendingIntent.getService(this, 0, in, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pi);
        System.out.println("Status_Service++++++++================== last time" + session.getlastdate());
        System.out.println("Status_Service++++++++================== currentTime" + currentTime);

        // Called after the alarm is set, so a failed or slow request does not stop the hourly
        // cycle.
        statusApi();

    }

    public void statusApi() {
        show_Progres_Dialog();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        System.out.println("Status_Service++++++++========= unique id" + room_id);
        System.out.println("Status_Service++++++++========= unique id" + hotel_id);
        // The body is built twice, once to log it and once for the call. Each construction also
        // runs help.printObjectValue.
        System.out.println("Status_Service++++++++++========= status para" + new Gson().toJson(new Data("YOUR_SECURE_CODE", stand_alonestatus, App_version, room_id, hotel_id)));
        Call<App_status> call = apiService.api_appstatus(new Data("YOUR_SECURE_CODE", stand_alonestatus, App_version, room_id, hotel_id));


        // enqueue runs the request off the calling thread. The callbacks read the shared fields,
        // which a newer onStartCommand may have overwritten in the meantime.
        call.enqueue(new Callback<App_status>() {
            @Override
            public void onResponse(Call<App_status> call, Response<App_status> response) {

                dismiss_Progres_Dialog();
                if (stand_alonestatus.equals("1") && !getstandalone()) {
                    System.out.println("==stand alone hit first time in Api");
                    setstandalone(true);
                }
                App_status res = response.body();
                help.printObjectValue(res);
                if (res != null) {
                    System.out.println("Status_Service++++++++====sataus Response" + new Gson().toJson(res));

                    // The last date is stored only when a body was parsed; a null body, for
                    // example from a non-2xx reply, only shows a toast.
                    session.setlastdate(currentTime);

                } else {
                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.Server_response_error));
                }

            }

            @Override
            public void onFailure(Call<App_status> call, Throwable t) {
                dismiss_Progres_Dialog();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));


            }
        });


    }


    /**
     * Request body. Gson serializes the field names as JSON keys, so renaming a field changes what
     * the server receives.
     */
    class Data {
        /**
         * status carries stand_alonestatus, either "1" or "0".
         */
        String secure_code, status, app_version, room_id, hotel_id;

        public Data(String secure_code, String status, String app_version, String room_id, String hotel_id) {
            this.secure_code = secure_code;
            this.app_version = app_version;
            this.status = status;
            this.hotel_id = hotel_id;
            this.room_id = room_id;
            // Uses help, so a Data may be built only after onStartCommand has created it.
            help.printObjectValue(this);
        }
    }


    /**
     * Both dialog helpers do nothing while pdialog is null and skip showing or dismissing when it
     * is already in that state.
     */
    public void show_Progres_Dialog() {
        if (pdialog != null && !pdialog.isShowing()) {
            pdialog.show();
        }
    }

    public void dismiss_Progres_Dialog() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }


    public void setstandalone(boolean b) {
        editor.putBoolean(ISFIRSTSTANDALONE, b);
        // commit writes synchronously before returning, so getstandalone reads the new value right
        // after.
        editor.commit();
    }

    public boolean getstandalone() {
        return pref.getBoolean(ISFIRSTSTANDALONE, false);
    }


}
