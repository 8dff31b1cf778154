/*
 * Shows the cart stored in the local database as a list with a running total, and writes quantity
 * changes back to it. The adapter is bound once to kartlist, and loadKart refills that same list,
 * notifies the adapter, resizes the list and rewrites the name and total. onResume calls loadKart,
 * so the screen is rebuilt each time it comes back to the front. updateData writes a change or a
 * deletion and then reloads everything.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.foex.Adapter.Adapter_YourOrderList;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: every row with its extras, blocks and instructions, plus and minus, and the total.
 */
public class YourOrderActivity extends Activity implements View.OnClickListener {
    ListView list;
    TextView restname, price, empty;
    ImageView back;
    DatabaseHandler db;
    SessionManager session;
    HelperClass help;
    ApplicationClass mApplication;
    /**
     * The adapter holds this very list, so it is cleared and refilled in place, never replaced.
     */
    List<Gs_Kart_Items> kartlist = new ArrayList<>();
    Adapter_YourOrderList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_order);
        find_id();
        add_screenSaver();
    }

    private void find_id() {
        db = new DatabaseHandler(this);
        session = new SessionManager(this);
        help = new HelperClass();
        back = (ImageView) findViewById(R.id.menu);
        back.setOnClickListener(this);
        restname = (TextView) findViewById(R.id.restname);
        price = (TextView) findViewById(R.id.price);
        empty = (TextView) findViewById(R.id.empty);
        list = (ListView) findViewById(R.id.list_order);
        // The empty text shows whenever the adapter has no rows.
        list.setEmptyView(empty);
        adapter = new Adapter_YourOrderList(this, kartlist);
        list.setAdapter(adapter);
    }

    /**
     * Reads the rows (each with its blocks) and the total again from the database.
     */
    private void loadKart() {
        kartlist.clear();
        kartlist.addAll(db.getAllKartItems());
        adapter.notifyDataSetChanged();
        // The height is measured after the adapter change, so it covers the new row count.
        updateListHeight();
        restname.setText(session.getRestaurentName());
        updateKart();
    }

    public void updateKart() {
        String total;
        try {
            total = db.getKartTotal();
        } catch (Exception e) {
            // Any failure reading the total shows "0.0" instead of crashing the screen.
            total = "0.0";
            e.printStackTrace();
        }
        price.setText(total);
    }

    /**
     * plus 1 raises the row's quantity, 0 lowers it; a row that reaches 0 is removed, and an
     * empty cart forgets its restaurant.
     */
    public void updateData(int plus, int pos) {
        Gs_Kart_Items item = kartlist.get(pos);
        // Quantities are stored as strings, and a non-integer value throws here.
        int quantity = Integer.valueOf(item.getKEY_PRODUCT_QUANTITY());
        quantity = plus == 1 ? quantity + 1 : quantity - 1;
        System.out.println("=====updateData=====" + item.getKEY_ID() + " quantity " + quantity);
        // Example: a row at "1" with plus 0 becomes 0 and is deleted; the same row with plus 1 is
        // saved as "2".
        if (quantity == 0) {
            db.deleteKartItem(item.getKEY_ID());
            // The database is asked whether rows remain, because kartlist still holds the deleted
            // row.
            if (db.getAllKartItems().size() == 0) {
                session.clearRestaurentSaved();
            }
        } else {
            item.setKEY_PRODUCT_QUANTITY(quantity + "");
            db.updateContact(item);
        }
        // A full reload rebuilds the positions after a deletion and picks up the new total.
        loadKart();
    }

    public void updateListHeight() {
        help.setListViewHeightBasedOnChildren(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                onBackPressed();
                break;
        }
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, YourOrderActivity.this);
        }
    };

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is active only while the cart
        // is in front.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    private void add_screenSaver() {
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key on this screen calls removeCallBack on the application object.
        mApplication.removeCallBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left, R.anim.right);
    }

    @Override
    protected void onResume() {
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        // Rows edited in MenuItemActivity show their changes on return.
        loadKart();
        // Listens for the action named by the broadcast_package string; each broadcast opens a
        // notification dialog over this screen.
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
