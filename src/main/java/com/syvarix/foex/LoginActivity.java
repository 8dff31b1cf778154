/*
 * validate_input checks the fields and the network, then LoginApi posts the credentials. On a
 * success status it saves the login details and screen saver URLs to the session, opens Home and
 * finishes. Like Home, this screen registers with ApplicationClass in onResume, restarts the idle
 * timer on each interaction, and listens for notification broadcasts only between onResume and
 * onPause.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.foex.Dialog.Dialog_Progress;
import com.syvarix.foex.Model.ResponseLogin;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*Login with the room's account; on success the session keeps the room, hotel, zone locations and
 * screen saver images, and Home opens*/
public class LoginActivity extends Activity implements View.OnClickListener {
    EditText username, password;
    TextView login_butt;
    SessionManager session;
    HelperClass help;
    Dialog_Progress pdialog;
    ApplicationClass mApplication;

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, LoginActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        find_id();
        // Sets mApplication before onResume and onUserInteraction use it.
        add_screenSaver();
    }

    private void find_id() {
        session = new SessionManager(this);
        help = new HelperClass();
        pdialog = new Dialog_Progress(this);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login_butt = (TextView) findViewById(R.id.login_butt);
        login_butt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_butt:
                validate_input();
                break;
        }
    }

    private void validate_input() {
        // Checks run in order and only the first failure is toasted; the test is exact, so a
        // username of spaces passes.
        if (username.getText().toString().equals("")) {
            Utils.show_Toast(getApplicationContext(), "Please enter username");
        } else if (password.getText().toString().equals("")) {
            Utils.show_Toast(getApplicationContext(), "Please enter password");
        } else if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
        } else {
            LoginApi();
        }
    }

    private void LoginApi() {
        // Shown for the call and dismissed first thing in both callbacks.
        show_Progres_Dialog();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseLogin> call = apiService.api_login(new Data("YOUR_SECURE_CODE"));
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                dismiss_Progres_Dialog();
                ResponseLogin login = response.body();
                help.printObjectValue(login);
                // A null body is a server error; status "0" shows the server's message and leaves
                // the fields as typed.
                if (login == null) {
                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.Server_response_error));
                } else if (login.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(login.getMessage()));
                } else {
                    // The username and password saved are read from the fields again when the
                    // reply arrives.
                    session.createLoginSession(username.getText().toString(), password.getText().toString(), login.getHotel_id(),
                            login.getRoom_id(), login.getLocations(), login.getHotel_name(), login.getRoom_name(), login.getAddress());
                    // The URL list goes into the session through setScreensaverimglist;
                    // ApplicationClass reads the session's list through getScreensaverimglist each
                    // time the saver opens.
                    session.setScreensaverimglist(get_screensaver_urls(login.getScreensaver()));
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    // Finishing removes login from the back stack, so back from Home does not
                    // return here.
                    finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                t.printStackTrace();
                dismiss_Progres_Dialog();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });
    }

    // the screen saver image urls (Model.Data, not the request Data below)
    private List<String> get_screensaver_urls(List<com.syvarix.foex.Model.Data> screensaver) {
        // Keeps the reply's order; an empty list gives an empty result, and the saver then shows
        // its placeholder image.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < screensaver.size(); i++) {
            urls.add(screensaver.get(i).getImg_url());
        }
        return urls;
    }

    class Data {
        String secure_code, username, password;

        /**
         * The inner class reads the EditTexts at construction, so the body holds the values as
         * they were when LoginApi ran.
         */
        public Data(String secure_code) {
            this.secure_code = secure_code;
            this.username = LoginActivity.this.username.getText().toString();
            this.password = LoginActivity.this.password.getText().toString();
        }
    }

    public void show_Progres_Dialog() {
        if (pdialog != null && !pdialog.isShowing()) {
            pdialog.show();
        }
    }

    /**
     * Guarded like show, so a dismiss without a showing dialog does nothing.
     */
    public void dismiss_Progres_Dialog() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with registerReceiver in onResume.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    private void add_screenSaver() {
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each interaction on this screen restarts the screen saver countdown.
        mApplication.removeCallBack();
    }

    @Override
    protected void onResume() {
        // Registering the screen before restarting the timer makes the saver open over the login
        // screen.
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
