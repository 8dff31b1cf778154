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
    @SerializedName("extras")
    List<ExtrasItem> extras;
    @SerializedName("group_items")
    List<GroupItem> group_items;
    @SerializedName("block_detail")
    List<Blockitems> block_detail;
    int header_pos;
    String header_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public List<ExtrasItem> getExtras() {
        return extras;
    }

    public void setExtras(List<ExtrasItem> extras) {
        this.extras = extras;
    }

    public List<GroupItem> getGroup_items() {
        return group_items;
    }

    public void setGroup_items(List<GroupItem> group_items) {
        this.group_items = group_items;
    }

    public List<Blockitems> getBlock_detail() {
        return block_detail;
    }

    public void setBlock_detail(List<Blockitems> block_detail) {
        this.block_detail = block_detail;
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
