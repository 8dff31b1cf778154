/*
 * Holds one choice inside a block: its parsed name and price plus a device-side selected flag.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseBlockItems {
    @SerializedName("name")
    String name;
    @SerializedName("price")
    String price;
    /**
     * Starts false so getSelected can be unboxed safely unless null is set; AddDataToKart clears
     * it after storing a selection.
     */
    Boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
