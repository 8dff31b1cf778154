/*
 * Holds one item of a menu group as parsed from JSON, with id, name, price and image reference as
 * strings, exposed read-only.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class GroupItem {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("price")
    String price;
    @SerializedName("image")
    String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
