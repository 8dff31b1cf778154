/*
 * Idle detection and picture cycling both run as delayed tasks on one main-looper Handler.
 * removeCallBack re-arms idleRunnable, which opens the saver over the screen last passed to
 * setActivityRef. imageRunnable then swaps pictures every five seconds until a touch dismisses the
 * dialog, which re-arms the idle task. The static dialog_open flag, set through setDialogStatus,
 * holds the saver back while another dialog is up.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syvarix.foex.Utils.Constant;
import com.syvarix.foex.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/*Application class runs the screen saver: every screen restarts the idle timer on user interaction,
 * and when it runs out the saved screen saver images are shown over the screen in front*/
public class ApplicationClass extends Application {
    // Dialog_LogoutPassword sets this on its own new ApplicationClass(), so it is shared by all instances
    private static boolean dialog_open = false;
    /**
     * Delay in milliseconds between pictures, as postDelayed takes it.
     */
    private static final int IMAGE_CHANGE_TIME = 5000;
    Handler handler = new Handler(Looper.getMainLooper());
    Activity activity;
    Dialog screenSaver;
    ImageView screen_saver_image;
    List<String> imglist = new ArrayList<>();
    int img_pos = 0;

    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            show_screenSaver();
        }
    };

    private Runnable imageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // img_pos modulo the size wraps round: with three images, positions 0, 1, 2, 3
                // show images 0, 1, 2, 0. Load errors are printed and the cycle goes on.
                Picasso.with(activity).load(imglist.get(img_pos % imglist.size())).placeholder(R.mipmap.restpic).into(screen_saver_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            img_pos++;
            // Re-posting itself keeps the cycle going until the dismiss listener removes it.
            handler.postDelayed(imageRunnable, IMAGE_CHANGE_TIME);
        }
    };

    public void setActivityRef(Activity activity) {
        this.activity = activity;
    }

    public void setDialogStatus(boolean status) {
        dialog_open = status;
    }

    public void removeCallBack() {
        // idleRunnable is only posted here, and removing it before posting leaves at most one
        // pending idle task, so each call restarts the full countdown instead of adding another.
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, Constant.timeScreenSaver);
    }

    private void show_screenSaver() {
        System.out.println("====screen saver==== dialog open: " + dialog_open);
        if (dialog_open) {
            removeCallBack();
            return;
        }
        // Returns without re-arming, so the saver waits for the next removeCallBack from an
        // interaction or onResume.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        imglist = new SessionManager(activity).getScreensaverimglist();
        screenSaver = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        screenSaver.setContentView(R.layout.screen_saver);
        screen_saver_image = (ImageView) screenSaver.findViewById(R.id.screen_saver_image);
        screen_saver_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                screenSaver.dismiss();
                return true;
            }
        });
        screenSaver.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.removeCallbacks(imageRunnable);
                removeCallBack();
            }
        });
        // Each showing starts from the first image.
        img_pos = 0;
        if (imglist.size() > 0) {
            handler.post(imageRunnable);
        } else {
            screen_saver_image.setImageResource(R.mipmap.restpic);
        }
        screenSaver.show();
    }
}
