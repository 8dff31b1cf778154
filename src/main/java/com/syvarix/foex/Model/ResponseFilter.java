/*
 * Parses a response with a status string and the list of Cuisines read from the "cuisines" key.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseFilter {
    @SerializedName("status")
    String status;
    @SerializedName("cuisines")
    List<Cuisines> cuisines;

    public String getStatus() {
        return status;
    }

    public List<Cuisines> getCuisines() {
        return cuisines;
    }
}
