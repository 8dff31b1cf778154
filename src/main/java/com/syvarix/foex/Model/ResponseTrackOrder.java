/*
 * Parses an order-tracking response. It holds a status, a message and the list of ordersItem
 * entries, which is read through getorders.
 */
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

    public String getMessage() {
        return message;
    }

    public List<ordersItem> getorders() {
        return orders;
    }
}
