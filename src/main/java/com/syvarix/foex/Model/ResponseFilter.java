package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseFilter {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("cuisines")
    List<Cuisines> cuisines;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Cuisines> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<Cuisines> cuisines) {
        this.cuisines = cuisines;
    }
}
