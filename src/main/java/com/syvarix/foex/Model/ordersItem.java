/*
 * Maps one order record from JSON through Gson, with each annotated field bound to its JSON key by
 * @SerializedName and a getter and setter for every field. All values are strings, including the
 * total, times and status flags, so no conversion or validation happens here. One field,
 * deliverfee_localend, has no annotation and can be filled through its setter.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class ordersItem{
    /**
     * Typed String, so Gson keeps the JSON value as text even when it arrives as a number.
     */
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("address")
    String address;
    @SerializedName("image")
    String image;
    @SerializedName("pricing_status")
    String pricing_status;
    /**
     * Amounts such as the total stay as text, so comparing or adding them requires parsing first.
     */
    @SerializedName("total")
    String total;
    @SerializedName("created_at")
    String created_at;
    /**
     * Flags like this one are typed String, so Gson keeps the JSON value as text rather than as a
     * boolean.
     */
    @SerializedName("confirm")
    String confirm;
    @SerializedName("time_left")
    String time_left;
    @SerializedName("is_time_left")
    String is_time_left;
    @SerializedName("confirm_time")
    String confirm_time;
    @SerializedName("hotel_name")
    String hotel_name;
    @SerializedName("order_status")
    String order_status;

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    /**
     * Declared below its accessors; field placement makes no difference to Gson's key matching.
     */
    @SerializedName("delivery_type")
    String delivery_type;

    public String getExpected_delivery_time() {
        return expected_delivery_time;
    }

    public void setExpected_delivery_time(String expected_delivery_time) {
        this.expected_delivery_time = expected_delivery_time;
    }

    @SerializedName("expected_delivery_time")
    String expected_delivery_time;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    /**
     * Uses the same JSON key as the location_id field in ZoneLocations.
     */
    @SerializedName("location_id")
    String location_id;

    public String getDeliverfee_localend() {
        return deliverfee_localend;
    }

    public void setDeliverfee_localend(String deliverfee_localend) {
        this.deliverfee_localend = deliverfee_localend;
    }

    String deliverfee_localend;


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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getTime_left() {
        return time_left;
    }

    /**
     * Stores the value unchanged; no parsing of the remaining time happens here.
     */
    public void setTime_left(String time_left) {

        this.time_left = time_left;

    }

    public String getIs_time_left() {
        return is_time_left;
    }

    public void setIs_time_left(String is_time_left) {
        this.is_time_left = is_time_left;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Mapped from the "room_name" key; if that key is absent, this stays null after parsing.
     */
    @SerializedName("room_name")
    String room_name;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }


}
