/*
 * Parses one menu category: its name and the ItemsGroup entries listed under it, in response
 * order.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseRestaurentSubCatagories {
    @SerializedName("name")
    String name;
    @SerializedName("items")
    List<ItemsGroup> items;

    public String getName() {
        return name;
    }

    public List<ItemsGroup> getItems() {
        return items;
    }
}
