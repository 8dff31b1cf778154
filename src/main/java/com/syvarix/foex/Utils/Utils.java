/*
 * Static helpers for screens: a short toast, a check for a connected active network, null-to-empty
 * and blank-to-zero conversion, and email matching against Android's built-in pattern.
 */
package com.syvarix.foex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

public class Utils {

    public static void show_Toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String check_null(String value) {
        return value == null ? "" : value;
    }

    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int blankInteger(String value) {
        if (value == null || value.equals("")) {
            return 0;
        }
        // Any other text must be a plain integer such as "12"; "2.5" or " 3" throws
        // NumberFormatException.
        return Integer.valueOf(value);
    }
}
