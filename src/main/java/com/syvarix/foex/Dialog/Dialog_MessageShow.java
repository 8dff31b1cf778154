/*
 * The caller passes a message and an integer code, and onCreate lays out a full-width,
 * non-cancellable window and wires yes and no to onClick. Yes forwards the code unchanged to
 * confirmDialog_MessageShow when the opening screen is a StartNewSearchActivity or a
 * RestaurantDetailAllCatagoriesActivity, and both buttons then dismiss.
 */
package com.syvarix.foex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvarix.foex.R;
import com.syvarix.foex.RestaurantDetailAllCatagoriesActivity;
import com.syvarix.foex.StartNewSearchActivity;

/*This Dialog shows a message with yes and no; yes hands its code back to the screen that opened it*/
public class Dialog_MessageShow extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    String message;
    int code;
    TextView message_T, yes, no;

    public Dialog_MessageShow(Activity a, String message, int code) {
        super(a);
        activity = a;
        this.message = message;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message_show);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Back and outside taps are ignored, so yes or no must be picked.
        setCancelable(false);
        find_id();
    }

    private void find_id() {
        message_T = (TextView) findViewById(R.id.message);
        message_T.setText(message);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only yes has a case; no falls straight through to dismiss.
        switch (v.getId()) {
            case R.id.yes:
                // Any other kind of opening screen gets no callback, so yes then acts like no.
                if (activity instanceof StartNewSearchActivity) {
                    ((StartNewSearchActivity) activity).confirmDialog_MessageShow(code);
                } else if (activity instanceof RestaurantDetailAllCatagoriesActivity) {
                    ((RestaurantDetailAllCatagoriesActivity) activity).confirmDialog_MessageShow(code);
                }
                break;
        }
        // Dismiss runs after the callback, so the screen handles the code while the dialog is
        // still showing.
        dismiss();
    }
}
