/*
 * Parses a response that carries only a status and a message, both read-only.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseFeedback {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
