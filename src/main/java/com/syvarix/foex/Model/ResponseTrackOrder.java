package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseTrackOrder {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("orders")
    List<ordersItem> orders;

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

    public List<ordersItem> getorders() {
        return orders;
    }

    public void setOrders(List<ordersItem> orders) {
        this.orders = orders;
    }
}
