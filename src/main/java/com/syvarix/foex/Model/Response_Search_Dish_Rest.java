/*
 * Parses a search response that can carry matching restaurants as ResponseSubDetail and matching
 * menu entries as ItemsGroup, beside a status and message; either list is null when its key is
 * missing.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Response_Search_Dish_Rest {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("restaurant")
    List<ResponseSubDetail> restaurant;
    @SerializedName("items")
    List<ItemsGroup> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseSubDetail> getRestaurant() {
        return restaurant;
    }

    public List<ItemsGroup> getItems() {
        return items;
    }
}
