/*
 * Gson-mapped cuisine entry with a name, id and count. The fields use boxed Integers, so missing
 * keys leave them null rather than 0.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class Cuisines {
    @SerializedName("cuisine_name")
    private String cuisine_name;
    @SerializedName("total_count")
    private Integer total_count;
    /**
     * Callers that unbox this id must handle null when the JSON has no cuisine_id key.
     */
    @SerializedName("cuisine_id")
    private Integer cuisine_id;


    public void setCuisine_name(String cuisine_name) {
        this.cuisine_name = cuisine_name;
    }

    public String getCuisine_name() {
        return cuisine_name;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Integer getTotal_count() {
        return total_count;
    }

    public void setCuisine_id(Integer cuisine_id) {
        this.cuisine_id = cuisine_id;
    }

    public Integer getCuisine_id() {
        return cuisine_id;
    }
}
