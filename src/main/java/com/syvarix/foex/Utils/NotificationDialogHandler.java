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

    public void showDialg(Intent bufferIntent, Activity activity) {
        if (bufferIntent.getExtras().getString("status").equals("order_confirm")) {
            JSONObject oo = null;
            try {
                oo = new JSONObject(bufferIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (oo != null) {
                ResponseSaveOrder saveprder = new ResponseSaveOrder();
                saveprder.setRestaurant_id(oo.optString("restaurant_id"));
                saveprder.setRestaurentname(oo.optString("restaurentname"));
                saveprder.setRestaurantrating(oo.optString("restaurantrating"));
                saveprder.setOrder_id(oo.optString("order_id"));
                saveprder.setDelivery_time(oo.optString("delivery_time"));
                saveprder.setPayment_type(oo.optString("payment_type"));
                saveprder.setOrder_total(oo.optString("order_total"));
                if (saveprder != null) {
                    Dialog_ConfirmPayment pay = new Dialog_ConfirmPayment(activity, saveprder);
                    pay.show();
                }
            }

        } else if (bufferIntent.getExtras().getString("status").equals("order_cancel")) {
            JSONObject oo = null;
            try {
                oo = new JSONObject(bufferIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (oo != null) {
                ResponseSaveOrder saveprder = new ResponseSaveOrder();
                saveprder.setRestaurant_id(oo.optString("restaurant_id"));
                saveprder.setRestaurentname(oo.optString("restaurentname"));
                saveprder.setRestaurantrating(oo.optString("restaurantrating"));
                saveprder.setOrder_id(oo.optString("order_id"));
                saveprder.setDelivery_time(oo.optString("delivery_time"));
                saveprder.setPayment_type(oo.optString("payment_type"));
                saveprder.setOrder_total(oo.optString("order_total"));
                if (saveprder != null) {
                    Dialog_OrderCancelled pay = new Dialog_OrderCancelled(activity, saveprder);
                    pay.show();
                }
            }

        } else if (bufferIntent.getExtras().getString("status").equals("new_order")) {
            JSONObject oo = null;
            try {
                oo = new JSONObject(bufferIntent.getExtras().getString("order_details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (oo != null) {
                ResponseSaveOrder saveprder = new ResponseSaveOrder();
                saveprder.setRestaurant_id(oo.optString("restaurant_id"));
                saveprder.setRestaurentname(oo.optString("restaurentname"));
                saveprder.setRestaurantrating(oo.optString("restaurantrating"));
                saveprder.setOrder_id(oo.optString("order_id"));
                saveprder.setDelivery_time(oo.optString("delivery_time"));
                saveprder.setPayment_type(oo.optString("payment_type"));
                saveprder.setOrder_total(oo.optString("order_total"));
                if (saveprder != null) {
                    Dialog_Rate rat = new Dialog_Rate(activity, saveprder);
                    rat.show();
                }
            }

        }
    }
}
