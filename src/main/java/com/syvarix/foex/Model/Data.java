/*
 * Gson-mapped image entry holding an id, image URL and order value, each filled from the matching
 * JSON key.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")

    private Integer id;
    @SerializedName("img_url")

    private String img_url;
    /**
     * The order value is kept as a String, so any numeric sort by it must parse it first.
     */
    @SerializedName("img_order")

    private String img_order;


    public void setImg_order(String img_order) {
        this.img_order = img_order;
    }

    public String getImg_order() {
        return img_order;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
