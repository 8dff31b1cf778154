/*
 * Models one menu entry parsed from JSON. Scalar values are kept as strings, and the entry holds
 * nested lists of extras, group items and blocks. Only the two header fields can be set after
 * parsing; RestaurantDetailAllCatagoriesActivity fills them on each item while flattening the
 * categories into one list.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A menu row: an "item" with its extras and blocks, or a "group" of group_items. header_pos and
 * header_name are the category it is listed under.
 */
public class ItemsGroup {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("description")
    String description;
    @SerializedName("price")
    String price;
    @SerializedName("type")
    String type;
    @SerializedName("restaurant_id")
    String restaurant_id;
    @SerializedName("location_id")
    String location_id;
    /**
     * Null when the JSON has no "extras" key; AddDataToKart checks for null before looping.
     */
    @SerializedName("extras")
    List<ExtrasItem> extras;
    @SerializedName("group_items")
    List<GroupItem> group_items;
    /**
     * Also null when the key is absent; AddDataToKart checks it the same way.
     */
    @SerializedName("block_detail")
    List<Blockitems> block_detail;
    /**
     * Not in the JSON; set to the index of the item's category in the response's categories list.
     */
    int header_pos;
    String header_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public List<ExtrasItem> getExtras() {
        return extras;
    }

    public List<GroupItem> getGroup_items() {
        return group_items;
    }

    public List<Blockitems> getBlock_detail() {
        return block_detail;
    }

    public int getHeader_pos() {
        return header_pos;
    }

    public void setHeader_pos(int header_pos) {
        this.header_pos = header_pos;
    }

    public String getHeader_name() {
        return header_name;
    }

    public void setHeader_name(String header_name) {
        this.header_name = header_name;
    }
}
