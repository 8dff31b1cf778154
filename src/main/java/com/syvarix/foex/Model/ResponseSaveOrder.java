/*
 * Holds an order confirmation parsed from JSON. It keeps the restaurant's id, name and rating, the
 * order id, delivery time, payment type and order total, all as strings. Each field has a setter,
 * so an instance can also be filled by hand, but the rating has no getter.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseSaveOrder {
    @SerializedName("restaurant_id")
    String restaurant_id;
    /**
     * Gson matches these keys exactly, so "restaurentname" here and "restaurantrating" below each
     * read only their own spelling.
     */
    @SerializedName("restaurentname")
    String restaurentname;
    @SerializedName("restaurantrating")
    String restaurantrating;
    @SerializedName("order_id")
    String order_id;
    @SerializedName("delivery_time")
    String delivery_time;
    @SerializedName("payment_type")
    String payment_type;
    @SerializedName("order_total")
    String order_total;

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getRestaurentname() {
        return restaurentname;
    }

    public void setRestaurentname(String restaurentname) {
        this.restaurentname = restaurentname;
    }

    public void setRestaurantrating(String restaurantrating) {
        this.restaurantrating = restaurantrating;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }
}
