/*
 * Carries one extra as parsed from JSON, with name, price and max quantity kept as strings, plus
 * the device-side sel and selqty fields.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

/**
 * An extra of a menu item. sel is 1 while it is chosen, selqty the chosen quantity.
 */
public class ExtrasItem {
    @SerializedName("name")
    String name;
    @SerializedName("price")
    String price;
    @SerializedName("max_quantity")
    String max_quantity;
    /**
     * Unannotated, so Gson fills it only from a "sel" key and otherwise leaves 0; MenuItemActivity
     * sets it to 1, and AddDataToKart resets it to 0 after adding.
     */
    int sel;
    int selqty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;
    }

    public int getSelqty() {
        return selqty;
    }

    public void setSelqty(int selqty) {
        this.selqty = selqty;
    }
}
