/*
 * Each instance takes the screen, an order and a layout. onCreate inflates the layout, sizes the
 * window to full width with a transparent background and blocks cancelling, then binds the views
 * and fills them from the order. find_id has to run before update_orderData because it sets the
 * fields that method writes to.
 */
package com.syvarix.foex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvarix.foex.Model.ResponseSaveOrder;
import com.syvarix.foex.R;

/*This Dialog shows the order the restaurant confirmed (from the order notification); OK closes it.
 * Dialog_OrderCancelled shows a cancelled order the same way with its own layout*/
public class Dialog_ConfirmPayment extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    ResponseSaveOrder order;
    int layout;
    TextView restname, order_id, delivery_time, payment_type, order_total, ok;

    public Dialog_ConfirmPayment(Activity a, ResponseSaveOrder order) {
        this(a, order, R.layout.dialog_confirm_payment);
    }

    /**
     * Any layout passed here needs the ids restname, order_id, delivery_time, payment_type,
     * order_total and ok, as find_id looks each one up and uses it without a null check.
     */
    protected Dialog_ConfirmPayment(Activity a, ResponseSaveOrder order, int layout) {
        super(a);
        activity = a;
        this.order = order;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copying the current attributes first keeps the window's other settings and changes only
        // width and height.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        find_id();
        update_orderData();
    }

    private void find_id() {
        restname = (TextView) findViewById(R.id.restname);
        order_id = (TextView) findViewById(R.id.order_id);
        delivery_time = (TextView) findViewById(R.id.delivery_time);
        payment_type = (TextView) findViewById(R.id.payment_type);
        order_total = (TextView) findViewById(R.id.order_total);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);
    }

    private void update_orderData() {
        restname.setText(order.getRestaurentname());
        order_id.setText("Order id: " + order.getOrder_id());
        delivery_time.setText("Delivery time: " + order.getDelivery_time());
        payment_type.setText("Payment: " + order.getPayment_type());
        order_total.setText("Total: " + order.getOrder_total());
    }

    @Override
    public void onClick(View v) {
        // Only ok has this listener, so every click here closes the dialog; with
        // setCancelable(false) it is the only way the user closes it.
        dismiss();
    }
}
