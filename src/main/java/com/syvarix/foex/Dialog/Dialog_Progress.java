/*
 * A titleless dialog on a transparent window showing the dialog_progress layout, used by screens
 * around their network calls.
 */
package com.syvarix.foex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.syvarix.foex.R;

/*Plain progress dialog shown while an api call runs*/
public class Dialog_Progress extends Dialog {

    public Dialog_Progress(Activity a) {
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close it; screens dismiss it in their call callbacks.
        setCancelable(false);
    }
}
