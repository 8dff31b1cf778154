/*
 * Holds the status and message strings of a JSON response.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class App_status {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
}
