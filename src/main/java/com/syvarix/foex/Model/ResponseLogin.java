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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ZoneLocations> getLocations() {
        return locations;
    }

    public void setLocations(List<ZoneLocations> locations) {
        this.locations = locations;
    }

    public List<Data> getScreensaver() {
        return screensaver;
    }

    public void setScreensaver(List<Data> screensaver) {
        this.screensaver = screensaver;
    }
}
