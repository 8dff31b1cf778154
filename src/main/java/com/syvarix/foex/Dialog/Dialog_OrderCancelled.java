package com.syvarix.foex.Dialog;

import android.app.Activity;

import com.syvarix.foex.Model.ResponseSaveOrder;
import com.syvarix.foex.R;

/*This Dialog shows the order the restaurant cancelled (from the order notification); OK closes it*/
public class Dialog_OrderCancelled extends Dialog_ConfirmPayment {

    public Dialog_OrderCancelled(Activity a, ResponseSaveOrder order) {
        super(a, order, R.layout.dialog_order_cancelled);
    }
}
