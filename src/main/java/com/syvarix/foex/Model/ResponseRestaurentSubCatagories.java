package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseRestaurentSubCatagories {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("items")
    List<ItemsGroup> items;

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

    public List<ItemsGroup> getItems() {
        return items;
    }

    public void setItems(List<ItemsGroup> items) {
        this.items = items;
    }
}
