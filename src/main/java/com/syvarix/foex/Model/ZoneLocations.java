/*
 * Gson-mapped record with three string fields, available, charges and location_id, each bound by
 * @SerializedName to the JSON key of the same name and exposed through plain getters and setters.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class ZoneLocations {
    @SerializedName("available")
    String available;
    @SerializedName("charges")
    String charges;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    @SerializedName("location_id")
    String location_id;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }
}
