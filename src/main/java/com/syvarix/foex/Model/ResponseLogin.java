/*
 * Parses the login response. It holds a status and message, the hotel and room ids and names, an
 * address, and two lists: zone locations and screensaver entries parsed as Data. Each field is
 * read-only once parsed, and either list is null when its key is absent from the JSON.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseLogin {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("hotel_id")
    String hotel_id;
    @SerializedName("room_id")
    String room_id;
    @SerializedName("hotel_name")
    String hotel_name;
    @SerializedName("room_name")
    String room_name;
    @SerializedName("address")
    String address;
    @SerializedName("locations")
    List<ZoneLocations> locations;
    @SerializedName("screensaver")
    List<Data> screensaver;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getAddress() {
        return address;
    }

    public List<ZoneLocations> getLocations() {
        return locations;
    }

    public List<Data> getScreensaver() {
        return screensaver;
    }
}
