package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseRestaurentDetail {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("name")
    String name;
    @SerializedName("address")
    String address;
    @SerializedName("phone_number")
    String phone_number;
    @SerializedName("image")
    String image;
    @SerializedName("pricing_status")
    String pricing_status;
    @SerializedName("rating")
    String rating;
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;
    @SerializedName("location_id")
    String location_id;
    @SerializedName("open")
    String open;
    @SerializedName("close")
    String close;
    @SerializedName("prev_open")
    String prev_open;
    @SerializedName("prev_close")
    String prev_close;
    @SerializedName("next_day_open")
    String next_day_open;
    @SerializedName("order_accept_status")
    String order_accept_status;
    @SerializedName("tax")
    String tax;
    @SerializedName("categories")
    List<ResponseRestaurentSubCatagories> categories;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getImage() {
        return image;
    }

    public String getPricing_status() {
        return pricing_status;
    }

    public String getRating() {
        return rating;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getPrev_open() {
        return prev_open;
    }

    public String getPrev_close() {
        return prev_close;
    }

    public String getNext_day_open() {
        return next_day_open;
    }

    public String getOrder_accept_status() {
        return order_accept_status;
    }

    public String getTax() {
        return tax;
    }

    public List<ResponseRestaurentSubCatagories> getCategories() {
        return categories;
    }
}
