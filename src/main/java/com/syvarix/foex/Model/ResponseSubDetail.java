/*
 * Carries one restaurant as parsed from JSON, with each value kept as a string, plus three
 * device-side fields. It implements Serializable so a whole instance can travel in an Intent
 * extra. RestaurantDetailAllCatagoriesActivity reads it with getSerializableExtra and passes it on
 * to the search screen and the session. Each field has a getter, and all except next_day_open have
 * setters.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A restaurant as the lists show it and as the detail screen receives it (intent extra
 * "ResponseSubDetail"). isopened, price_status_val and deliverfee_localend are worked out on the device.
 */
public class ResponseSubDetail implements Serializable {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("email")
    String email;
    @SerializedName("address")
    String address;
    @SerializedName("phone_number")
    String phone_number;
    @SerializedName("image")
    String image;
    @SerializedName("pricing_status")
    String pricing_status;
    /**
     * Kept as a string, but the detail screen parses it with Integer.valueOf, so it must hold a
     * whole number such as "4".
     */
    @SerializedName("rating")
    String rating;
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;
    @SerializedName("location_id")
    String location_id;
    /**
     * The opening and closing values for the current, previous and next day are stored unparsed,
     * exactly as received.
     */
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
    /**
     * Unannotated, yet Gson still fills it from a "price_status_val" key if present; otherwise it
     * stays null until the setter runs.
     */
    String price_status_val;
    /**
     * Follows the same rule: filled only from a "deliverfee_localend" key or the setter.
     */
    String deliverfee_localend;
    /**
     * Starts false, not null, so callers can unbox it unless null is set later.
     */
    Boolean isopened = false;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPricing_status() {
        return pricing_status;
    }

    public void setPricing_status(String pricing_status) {
        this.pricing_status = pricing_status;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getPrev_open() {
        return prev_open;
    }

    public void setPrev_open(String prev_open) {
        this.prev_open = prev_open;
    }

    public String getPrev_close() {
        return prev_close;
    }

    public void setPrev_close(String prev_close) {
        this.prev_close = prev_close;
    }

    public String getNext_day_open() {
        return next_day_open;
    }

    public String getOrder_accept_status() {
        return order_accept_status;
    }

    public void setOrder_accept_status(String order_accept_status) {
        this.order_accept_status = order_accept_status;
    }

    public String getPrice_status_val() {
        return price_status_val;
    }

    public void setPrice_status_val(String price_status_val) {
        this.price_status_val = price_status_val;
    }

    public String getDeliverfee_localend() {
        return deliverfee_localend;
    }

    public void setDeliverfee_localend(String deliverfee_localend) {
        this.deliverfee_localend = deliverfee_localend;
    }

    public Boolean getIsopened() {
        return isopened;
    }

    public void setIsopened(Boolean isopened) {
        this.isopened = isopened;
    }
}
