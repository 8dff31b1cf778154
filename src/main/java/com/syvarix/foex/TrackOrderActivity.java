/*
 * Shows the current room's orders. onCreate wires the views and, if a network is available,
 * requests the orders through Retrofit. A successful reply is copied into fresh items on a
 * background AsyncTask, each item getting the delivery charge of the saved zone whose location id
 * matches. The shared `orders` list, which the adapter reads, is then replaced on the main thread.
 * On each resume the cart total is reloaded from the local database and the delivery/pick-up
 * buttons are restyled from the session. While resumed, a broadcast receiver shows a notification
 * dialog and refetches the orders.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.foex.Adapter.Adapter_OrderStatusList;
import com.syvarix.foex.Model.ResponseTrackOrder;
import com.syvarix.foex.Model.ZoneLocations;
import com.syvarix.foex.Model.ordersItem;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackOrderActivity extends Activity implements View.OnClickListener {
    SessionManager session;
    HashMap<String, String> user_detail;
    HelperClass help;

    ListView list_items;
    RelativeLayout progress_R, cartrel;

    /**
     * This is the same list instance handed to the adapter in find_id, so it is only changed in
     * place (clear/addAll) followed by notifyDataSetChanged, never reassigned.
     */
    private List<ordersItem> orders = new ArrayList<>();

    Adapter_OrderStatusList adapter;

    TextView hot_address, search_T, price, delivery, pickup, sendbutt;
    ImageView back;
    DatabaseHandler db;
    ApplicationClass mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        // Has to run before getOrderApi: the request uses progress_R and adapter, and Data's
        // constructor reads session and help, all set up in find_id.
        find_id();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            getOrderApi();
        } else {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
        }
        // Sets mApplication, which onResume, onUserInteraction and onBackPressed all dereference.
        add_screenSaver();

    }

    /**
     * Shows the progress overlay and empties the list before each request, so a refetch never
     * shows old rows beside new ones. The overlay is hidden again on a failed or status "0" reply,
     * or after the background task finishes.
     */
    private void getOrderApi() {
        progress_R.setVisibility(View.VISIBLE);
        orders.clear();
        adapter.notifyDataSetChanged();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request body carries the given secure code plus the room id from the session and the
        // default time zone, both read when Data is built.
        Call<ResponseTrackOrder> call = apiService.api_customer_orders(new Data("YOUR_SECURE_CODE"));

        call.enqueue(new Callback<ResponseTrackOrder>() {
            @Override
            public void onResponse(Call<ResponseTrackOrder> call, Response<ResponseTrackOrder> response) {

                // Retrofit gives a null body for an unsuccessful HTTP status or an empty reply,
                // which is handled below as an API error.
                ResponseTrackOrder res = response.body();
                help.printObjectValue(res);
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                    progress_R.setVisibility(View.GONE);
                } else {
                    // Status "0" is treated as a server-side refusal and its message is shown; any
                    // other status goes on to processing.
                    if (res.getStatus().equals("0")) {
                        Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                        progress_R.setVisibility(View.GONE);
                    } else {
                        // The progress overlay stays visible here; onPostExecute hides it once the
                        // rows are built.
                        new Async_updateDataAsLocation(res).execute();

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseTrackOrder> call, Throwable t) {
                // Transport failures (no connection, timeout, parse error) hide the overlay and
                // show the generic network error.
                progress_R.setVisibility(View.GONE);
                Utils.show_Toast(getApplicationContext(),
                        getResources().getString(R.string.network_error));
            }
        });

    }

    /**
     * Builds the display rows off the main thread into its own `found` list, so the adapter's list
     * is never touched from the background; the rows are published only in onPostExecute.
     */
    class Async_updateDataAsLocation extends AsyncTask<Void, Void, Void> {
        ResponseTrackOrder res;
        List<ordersItem> found = new ArrayList<>();

        Async_updateDataAsLocation(ResponseTrackOrder res) {
            this.res = res;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<ordersItem> order_rec = res.getorders();

            // The saved zones are read once per run and then scanned for every order.
            List<ZoneLocations> savedLocations = session.getAllSavedLocations();

            for (int i = 0; i < order_rec.size(); i++) {
                ordersItem item = new ordersItem();

                item.setAddress(order_rec.get(i).getAddress());
                item.setConfirm(order_rec.get(i).getConfirm());
                item.setConfirm_time(order_rec.get(i).getConfirm_time());
                item.setCreated_at(order_rec.get(i).getCreated_at());
                item.setHotel_name(order_rec.get(i).getHotel_name());
                item.setId(order_rec.get(i).getId());
                item.setImage(order_rec.get(i).getImage());
                item.setIs_time_left(order_rec.get(i).getIs_time_left());
                item.setTime_left(order_rec.get(i).getTime_left());


                item.setOrder_status(order_rec.get(i).getOrder_status());
                item.setPricing_status(order_rec.get(i).getPricing_status());
                item.setRoom_name(order_rec.get(i).getRoom_name());
                item.setName(order_rec.get(i).getName());
                item.setTotal(order_rec.get(i).getTotal());
                item.setExpected_delivery_time(order_rec.get(i).getExpected_delivery_time());
                item.setDelivery_type(order_rec.get(i).getDelivery_type());

                // take the delivery fee from the saved zone matching the order's location
                for (int jj = 0; jj < savedLocations.size(); jj++) {
                    // Location ids are compared with equals, so with saved zones "3", "7", "7" and
                    // an order at "7", the first "7" zone's charge is used because of the break.
                    // With no match the item's local delivery fee is simply not set.
                    if (savedLocations.get(jj).getLocation_id().equals(order_rec.get(i).getLocation_id())) {
                        item.setDeliverfee_localend(savedLocations.get(jj).getCharges());
                        break;
                    }
                }


                // Every order is kept, whether or not a zone matched.
                found.add(item);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progress_R.setVisibility(View.GONE);
            // The adapter's list is only changed here, on the main thread, and holds this answer alone
            orders.clear();
            orders.addAll(found);
            adapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows the cart total from the local database; if reading it throws, "0.0" is displayed
     * instead.
     */
    public void updateKart() {
        String total;
        try {
            total = db.getKartTotal();
        } catch (Exception e) {
            total = "0.0";
            e.printStackTrace();
        }

        price.setText(total);

    }


    /**
     * Request body for the orders call. Its fields are filled at construction, so they reflect the
     * session and time zone at the moment each request is made.
     */
    class Data {
        String secure_code, room_id, timezone;

        public Data(String secure_code) {
            this.secure_code = secure_code;
            room_id = session.getKeyRoomID();
            timezone = help.getDefaultTimeZone();
            System.out.println("====room_idroom_id========" + room_id);

        }
    }

    private void find_id() {
        sendbutt = (TextView) findViewById(R.id.sendbutt);
        progress_R = (RelativeLayout) findViewById(R.id.progress_R);
        search_T = (TextView) findViewById(R.id.search_T);
        search_T.setOnClickListener(this);

        session = new SessionManager(this);
        user_detail = session.getUserDetails();
        hot_address = (TextView) findViewById(R.id.hot_address);
        hot_address.setTextColor(Color.WHITE);
        // The header shows the "address" entry from the stored user details in white.
        hot_address.setText(user_detail.get("address"));

        db = new DatabaseHandler(this);
        price = (TextView) findViewById(R.id.price);

        help = new HelperClass();
        delivery = (TextView) findViewById(R.id.delivery);
        pickup = (TextView) findViewById(R.id.pickup);

        delivery.setOnClickListener(this);
        pickup.setOnClickListener(this);

        list_items = (ListView) findViewById(R.id.list_items);
        // The adapter is bound to `orders` while it is still empty; rows appear only after a fetch
        // completes.
        adapter = new Adapter_OrderStatusList(this, orders);
        list_items.setAdapter(adapter);
        help.setListViewHeightBasedOnChildren(list_items);

        cartrel = (RelativeLayout) findViewById(R.id.cartrel);
        cartrel.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.menu);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent in;
        switch (view.getId()) {

            case R.id.search_T:
                in = new Intent(getApplicationContext(), StartNewSearchActivity.class);
                // Opens the search screen with extra "status" = "1".
                in.putExtra("status", "1");
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.cartrel:
                in = new Intent(getApplicationContext(), YourOrderActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.delivery:
                // Stores the choice in the session, then restyles the two buttons as a pair: the
                // chosen one gets the white rounded background and black text, the other becomes
                // transparent with white text.
                session.createDeliverySelection("Delivery");
                delivery.setBackgroundResource(R.drawable.white_round_bg);
                pickup.setBackgroundColor(Color.TRANSPARENT);
                delivery.setTextColor(Color.BLACK);
                pickup.setTextColor(Color.WHITE);

                break;
            case R.id.pickup:
                session.createDeliverySelection("Pick up");
                pickup.setBackgroundResource(R.drawable.white_round_bg);
                delivery.setBackgroundColor(Color.TRANSPARENT);
                pickup.setTextColor(Color.BLACK);
                delivery.setTextColor(Color.WHITE);

                break;
            case R.id.menu:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so notification broadcasts are only handled
        // while this screen is in the foreground.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    /**
     * On each broadcast it shows the notification dialog and then refetches, which clears the list
     * and shows the overlay until the new answer arrives.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, TrackOrderActivity.this);
            getOrderApi();
        }
    };

    private void add_screenSaver() {
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        mApplication.removeCallBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed.
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left, R.anim.right);
    }

    @Override
    protected void onResume() {
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        // Restyles the delivery/pick-up buttons from the selection stored in the session, so a
        // choice made on another screen shows here.
        session.updateSelectedImage(delivery, pickup);
        // Reloaded on every resume so cart changes made on other screens appear.
        updateKart();
        // Listens for the action named by the broadcast_package string resource.
        registerReceiver(notificationReceiver, new IntentFilter(
                this.getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
