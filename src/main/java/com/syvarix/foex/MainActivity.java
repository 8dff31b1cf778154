package com.syvarix.foex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvarix.foex.Utils.SessionManager;

/*Launcher: starts the status service and opens Home when logged in, else the login screen*/
public class MainActivity extends Activity {
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, Status_Service.class));
        session = new SessionManager(this);
        if (session.isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            session.checkLogin();
        }
        finish();
    }
}
