/*
 * Turns a notification Intent into an order dialog shown on the given Activity. The "status" extra
 * picks the dialog: "order_confirm" opens Dialog_ConfirmPayment, "order_cancel" opens
 * Dialog_OrderCancelled, "new_order" opens Dialog_Rate, and any other status shows nothing. For
 * each of these, the "order_details" extra is parsed as a JSON object and copied field by field
 * into a ResponseSaveOrder, which is passed to the dialog.
 */
package com.syvarix.foex.Utils;

import android.app.Activity;
import android.content.Intent;

import com.syvarix.foex.Dialog.Dialog_ConfirmPayment;
import com.syvarix.foex.Dialog.Dialog_OrderCancelled;
import com.syvarix.foex.Dialog.Dialog_Rate;
import com.syvarix.foex.Model.ResponseSaveOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDialogHandler {

    public void showDialog(Intent notificationIntent, Activity activity) {
        // The Intent must carry extras that include "status"; if the extras or that key are
        // missing, calling equals throws NullPointerException.
        if (notificationIntent.getExtras().getString("status").equals("order_confirm")) {
            JSONObject details = null;
            try {
                // Malformed JSON is caught and its stack trace printed; details then stays null,
                // so no dialog opens.
                details = new JSONObject(notificationIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (details != null) {
                ResponseSaveOrder order = new ResponseSaveOrder();
                // optString returns an empty string for any key the JSON does not contain, so a
                // missing field shows up blank in the dialog, not as an error.
                order.setRestaurant_id(details.optString("restaurant_id"));
                order.setRestaurentname(details.optString("restaurentname"));
                order.setRestaurantrating(details.optString("restaurantrating"));
                order.setOrder_id(details.optString("order_id"));
                order.setDelivery_time(details.optString("delivery_time"));
                order.setPayment_type(details.optString("payment_type"));
                order.setOrder_total(details.optString("order_total"));
                if (order != null) {
                    Dialog_ConfirmPayment pay = new Dialog_ConfirmPayment(activity, order);
                    pay.show();
                }
            }

        } else if (notificationIntent.getExtras().getString("status").equals("order_cancel")) {
            JSONObject details = null;
            try {
                details = new JSONObject(notificationIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (details != null) {
                ResponseSaveOrder order = new ResponseSaveOrder();
                order.setRestaurant_id(details.optString("restaurant_id"));
                order.setRestaurentname(details.optString("restaurentname"));
                order.setRestaurantrating(details.optString("restaurantrating"));
                order.setOrder_id(details.optString("order_id"));
                order.setDelivery_time(details.optString("delivery_time"));
                order.setPayment_type(details.optString("payment_type"));
                order.setOrder_total(details.optString("order_total"));
                if (order != null) {
                    Dialog_OrderCancelled pay = new Dialog_OrderCancelled(activity, order);
                    pay.show();
                }
            }

        } else if (notificationIntent.getExtras().getString("status").equals("new_order")) {
            JSONObject details = null;
            try {
                details = new JSONObject(notificationIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (details != null) {
                ResponseSaveOrder order = new ResponseSaveOrder();
                order.setRestaurant_id(details.optString("restaurant_id"));
                order.setRestaurentname(details.optString("restaurentname"));
                order.setRestaurantrating(details.optString("restaurantrating"));
                order.setOrder_id(details.optString("order_id"));
                order.setDelivery_time(details.optString("delivery_time"));
                order.setPayment_type(details.optString("payment_type"));
                order.setOrder_total(details.optString("order_total"));
                if (order != null) {
                    Dialog_Rate rat = new Dialog_Rate(activity, order);
                    rat.show();
                }
            }

        }
    }
}
