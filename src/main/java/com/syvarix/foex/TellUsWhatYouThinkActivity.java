/*
 * Shows a feedback form of name, email and message and sends it to the server. The send button
 * validates the fields in order and stops at the first failing one. Only when the network is
 * available does it post them through Retrofit. On the response it shows the server's message and
 * clears the form unless the status is "0". While resumed, the activity receives notification
 * broadcasts and passes them to NotificationDialogHandler. It also reports itself and user
 * activity to the ApplicationClass instance.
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
import android.widget.ImageView;

import com.syvarix.foex.Dialog.Dialog_Progress;
import com.syvarix.foex.Model.ResponseFeedback;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TellUsWhatYouThinkActivity extends Activity implements View.OnClickListener {
    ImageView back;
    Dialog_Progress pdialog;
    EditText e_name, e_email, e_message;
    /**
     * Registered in onResume and unregistered in onPause, so notification dialogs appear only
     * while this screen is in the foreground.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {

            new NotificationDialogHandler().showDialog(notificationIntent, TellUsWhatYouThinkActivity.this);

        }
    };
    /**
     * Set by add_screenSaver in onCreate; onResume, onUserInteraction and onBackPressed all use
     * it, so it must be set before them.
     */
    ApplicationClass mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tell_us_what_you_think);
        find_id();
        add_screenSaver();
    }

    private void find_id() {
        pdialog = new Dialog_Progress(this);
        e_name = findViewById(R.id.e_name);
        e_email = findViewById(R.id.e_email);
        e_message = findViewById(R.id.e_message);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.sendbutt).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.sendbutt:
                validate_input();
                break;

            default:
                break;
        }
    }

    private void validate_input() {

        // The first failing check shows its toast and ends the method. For example, a filled name
        // with email "abc" shows "Invalid email" without looking at the message.
        if (e_name.getText().toString().equals("")) {
            Utils.show_Toast(getApplicationContext(), "Please enter name");
        } else if (e_email.getText().toString().equals("")) {
            Utils.show_Toast(getApplicationContext(), "Please enter email");
        } else if (!Utils.isValidEmailAddress(e_email.getText().toString())) {
            Utils.show_Toast(getApplicationContext(), "Invalid email");
        } else if (e_message.getText().toString().equals("")) {
            Utils.show_Toast(getApplicationContext(), "Please enter message");
        } else {
            // Connectivity is checked only after all inputs pass, just before sending.
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                FeedbackApi();
            } else {
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));

            }
        }
    }

    private void FeedbackApi() {
        show_Progres_Dialog();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Data copies the three fields when it is constructed, so the request carries the text as
        // it was at the moment of sending.
        Call<ResponseFeedback> call = apiService.api_customer_feedback(new Data("YOUR_SECURE_CODE"));


        call.enqueue(new Callback<ResponseFeedback>() {
            @Override
            public void onResponse(Call<ResponseFeedback> call, Response<ResponseFeedback> response) {

                dismiss_Progres_Dialog();

                ResponseFeedback resp = response.body();

                // A null body, such as from a non-2xx reply, shows the generic server error.
                if (resp == null) {
                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.Server_response_error));
                } else if (resp.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(resp.getMessage()));

                } else {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(resp.getMessage()));
                    e_email.setText("");
                    e_message.setText("");
                    e_name.setText("");

                }
            }

            @Override
            public void onFailure(Call<ResponseFeedback> call, Throwable t) {
                dismiss_Progres_Dialog();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });
    }

    class Data {
        String secure_code, name, email, message;

        public Data(String secure_code) {
            this.secure_code = secure_code;
            this.name = e_name.getText().toString();
            this.email = e_email.getText().toString();
            this.message = e_message.getText().toString();

        }
    }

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

    @Override
    protected void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that was never
        // registered throws an IllegalArgumentException.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }


    private void add_screenSaver() {
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Runs on every touch or key event, calling removeCallBack on the application object each
        // time.
        mApplication.removeCallBack();
    }

    /**
     * Override on Back to set the class reference
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Runs after super.onBackPressed, passing this activity to the application again while it
        // finishes.
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left, R.anim.right);
    }

    @Override
    protected void onResume() {
        mApplication.setActivityRef(TellUsWhatYouThinkActivity.this);
        mApplication.removeCallBack();
        // The action name comes from a string resource, so senders must broadcast that same action
        // to reach this receiver.
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));

        super.onResume();
    }
}
