/*
 * Confirms a logout by password. The dialog is built with the hosting activity and reads the
 * stored user details from SessionManager. When Confirm is tapped, the typed password is checked
 * through SessionManager, and `logout()` is called on the activity only if the check passes and a
 * network is available. The activity must be a HomeActivity, because the confirm path casts to it.
 * `onCreate` sets the dialog status flag on the held ApplicationClass to true, and every click
 * path that reaches `dismiss()` sets it back to false.
 */
package com.syvarix.foex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.foex.ApplicationClass;
import com.syvarix.foex.HomeActivity;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.util.HashMap;

/*This Dialog when user wnt to logout this keep check user pass is correct or not if correct then logout will run and logout api will called
 * SessionManager class store user data and session*/
public class Dialog_LogoutPassword extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public Button yes, no;
    TextView cancel, confirm;
    EditText password;
    SessionManager sessionmanager;
    HashMap<String, String> Hash_loginShared = new HashMap<String, String>();
    ApplicationClass application=new ApplicationClass();

    /**
     * User details are read once, here, so changes to the session made after the dialog is built
     * are not reflected in Hash_loginShared.
     */
    public Dialog_LogoutPassword(Activity a) {
        super(a);
        sessionmanager = new SessionManager(a);
        Hash_loginShared = sessionmanager.getUserDetails();
        activity = a;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout_password);
        application.setDialogStatus(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // With cancelling off, Back and outside taps do nothing, so the dialog closes only through
        // the click handler.
        setCancelable(false);
        // Views can only be looked up after setContentView, so find_id must stay after it.
        find_id();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }

    private void find_id() {
        password = (EditText) findViewById(R.id.password);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case and falls straight through to dismiss. On Confirm, an empty or wrong
        // password returns early and leaves the dialog open. A correct password dismisses the
        // dialog whether or not the network was up.
        switch (v.getId()) {
            case R.id.confirm:
                if (password.getText().toString().equals("")) {
                    Utils.show_Toast(activity, "Enter password first");
                    return;
                } else {
                    if (sessionmanager.checkPassword(password.getText().toString())) {
                        // The network is checked only after the password matches, so a wrong
                        // password is reported even when offline.
                        if (Utils.isNetworkAvailable(activity)) {
                            ((HomeActivity) activity).logout();
                        } else {
                            Utils.show_Toast(activity, activity.getResources().getString(R.string.network_error));
                        }

                    } else {
                        Utils.show_Toast(activity, "Wrong password");
                        // The field is cleared so the user can retype without deleting the
                        // rejected entry by hand.
                        password.setText("");
                        return;
                    }
                }

                break;
        }
        // Dismissing before resetting the flag means the flag stays true until this line runs.
        dismiss();
        application.setDialogStatus(false);

    }
}
