/*
 * onCreate binds the views, fetches the restaurant list when the network is up, and takes the
 * ApplicationClass reference that onResume and onUserInteraction need for the screen saver.
 * getRestaurantList sends the saved filter; add_restaurant then computes the open state, price
 * level and delivery fee of each result and keeps only those in an available saved zone, and
 * tapping a row goes through open_restaurant. onResume refreshes the delivery choice and cart
 * total and registers the notification receiver that onPause removes. logout posts the logout call
 * and, whatever the reply, clears the cart and session and closes the screen.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.foex.Adapter.Adapter_RestaurantNameList;
import com.syvarix.foex.Dialog.Dialog_LogoutPassword;
import com.syvarix.foex.Dialog.Dialog_Progress;
import com.syvarix.foex.Model.ResponseLogin;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Model.Response_Search_Dish_Rest;
import com.syvarix.foex.Model.ZoneLocations;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*Home: hotel and room header, the restaurant list by the saved filter, and the ways to search,
 * filter, track orders, give feedback and log out*/
public class HomeActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for FilterActivity, matched in onActivityResult.
     */
    static final int REQUEST_FILTER = 1;
    SessionManager session;
    /**
     * Read once in find_id; address and room_name fill the header and username goes into the
     * logout body.
     */
    HashMap<String, String> user_detail;
    HelperClass help;
    DatabaseHandler db;
    Dialog_Progress pdialog;
    ApplicationClass mApplication;

    TextView hot_address, room, delivery, pickup, price, search_T, filter, track, feedback, logout;
    RelativeLayout cartrel, progress_R;
    ListView list_rest;
    /**
     * The adapter is built over this list object, which getRestaurantList clears and
     * add_restaurant fills in place, each change followed by notifyDataSetChanged.
     */
    ArrayList<ResponseSubDetail> restlist = new ArrayList<>();
    Adapter_RestaurantNameList adapter;

    /**
     * Registered in onResume and removed in onPause, so notification dialogs only open while this
     * screen is in front.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, HomeActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        find_id();
        // With no network the list stays empty until a later fetch, which only a RESULT_OK from
        // the filter screen triggers.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            getRestaurantList();
        } else {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
        }
        // Must run in onCreate, before onResume and onUserInteraction use mApplication.
        add_screenSaver();
    }

    private void find_id() {
        // Session, helper and database are created before the views, and onResume later relies on
        // session being set.
        session = new SessionManager(this);
        user_detail = session.getUserDetails();
        help = new HelperClass();
        db = new DatabaseHandler(this);
        pdialog = new Dialog_Progress(this);

        hot_address = (TextView) findViewById(R.id.hot_address);
        hot_address.setTextColor(Color.WHITE);
        hot_address.setText(user_detail.get("address"));
        room = (TextView) findViewById(R.id.room);
        room.setText(user_detail.get("room_name"));

        delivery = (TextView) findViewById(R.id.delivery);
        pickup = (TextView) findViewById(R.id.pickup);
        price = (TextView) findViewById(R.id.price);
        cartrel = (RelativeLayout) findViewById(R.id.cartrel);
        search_T = (TextView) findViewById(R.id.search_T);
        filter = (TextView) findViewById(R.id.filter);
        track = (TextView) findViewById(R.id.track);
        feedback = (TextView) findViewById(R.id.feedback);
        logout = (TextView) findViewById(R.id.logout);
        delivery.setOnClickListener(this);
        pickup.setOnClickListener(this);
        cartrel.setOnClickListener(this);
        search_T.setOnClickListener(this);
        filter.setOnClickListener(this);
        track.setOnClickListener(this);
        feedback.setOnClickListener(this);
        logout.setOnClickListener(this);

        progress_R = (RelativeLayout) findViewById(R.id.progress_R);
        list_rest = (ListView) findViewById(R.id.list_rest);
        adapter = new Adapter_RestaurantNameList(this, restlist);
        list_rest.setAdapter(adapter);
        list_rest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes restlist, the list given to the adapter.
                open_restaurant(restlist.get(i));
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent in;
        switch (view.getId()) {
            case R.id.search_T:
                in = new Intent(getApplicationContext(), StartNewSearchActivity.class);
                in.putExtra("status", "1");
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.filter:
                // The filter screen's outcome comes back through onActivityResult under
                // REQUEST_FILTER.
                startActivityForResult(new Intent(getApplicationContext(), FilterActivity.class), REQUEST_FILTER);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.track:
                startActivity(new Intent(getApplicationContext(), TrackOrderActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.feedback:
                startActivity(new Intent(getApplicationContext(), TellUsWhatYouThinkActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.logout:
                new Dialog_LogoutPassword(this).show();
                break;
            case R.id.cartrel:
                startActivity(new Intent(getApplicationContext(), YourOrderActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.delivery:
                // The choice is stored in the session and both views are restyled from it;
                // onResume repeats updateSelectedImage so the choice shows again on return.
                session.createDeliverySelection("Delivery");
                session.updateSelectedImage(delivery, pickup);
                break;
            case R.id.pickup:
                session.createDeliverySelection("Pick up");
                session.updateSelectedImage(delivery, pickup);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FilterActivity saves the filter in the session; the list is fetched again with it
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                getRestaurantList();
            } else {
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        }
    }

    private void getRestaurantList() {
        progress_R.setVisibility(View.VISIBLE);
        // Clearing first makes the old rows vanish while the progress view shows, and keeps
        // repeated fetches from stacking duplicates.
        restlist.clear();
        adapter.notifyDataSetChanged();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Response_Search_Dish_Rest> call = apiService.api_restaurant_list(new Data("YOUR_SECURE_CODE"));
        call.enqueue(new Callback<Response_Search_Dish_Rest>() {
            @Override
            public void onResponse(Call<Response_Search_Dish_Rest> call, Response<Response_Search_Dish_Rest> response) {
                progress_R.setVisibility(View.GONE);
                Response_Search_Dish_Rest res = response.body();
                help.printObjectValue(res);
                // A null body, as Retrofit gives for a non-2xx reply, shows a generic toast;
                // status "0" shows the server's message.
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                } else if (res.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                } else {
                    // Saved zones are read once per reply and shared by every add_restaurant call.
                    List<ZoneLocations> savedLocations = session.getAllSavedLocations();
                    List<ResponseSubDetail> restaurants = res.getRestaurant();
                    for (int i = 0; i < restaurants.size(); i++) {
                        add_restaurant(restaurants.get(i), savedLocations);
                    }
                    // One refresh after the whole loop rather than one per row.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Response_Search_Dish_Rest> call, Throwable t) {
                t.printStackTrace();
                // The progress view is hidden on failure too, so it comes down on both outcomes.
                progress_R.setVisibility(View.GONE);
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * Works out the fields the device adds, as the search does: open now (today's window, else
     * yesterday's), the price level (count of "$") and the delivery fee of the first saved zone with
     * the same location_id. Only restaurants in a saved zone whose available flag is "1" are listed.
     */
    private void add_restaurant(ResponseSubDetail rest, List<ZoneLocations> savedLocations) {
        rest.setIsopened(help.compareZone(rest.getOpen(), rest.getClose()));
        // The previous day's window is only checked when today's says closed.
        if (!rest.getIsopened()) {
            rest.setIsopened(help.compareZone(rest.getPrev_open(), rest.getPrev_close()));
        }
        // Counts "$" as the length minus the length without them: "$$$" gives 3 - 0 = 3, stored as
        // "3"; a string with no "$" gives "0".
        rest.setPrice_status_val(rest.getPricing_status().length() - rest.getPricing_status().replace("$", "").length() + "");
        for (int jj = 0; jj < savedLocations.size(); jj++) {
            if (savedLocations.get(jj).getLocation_id().equals(rest.getLocation_id())) {
                rest.setDeliverfee_localend(savedLocations.get(jj).getCharges());
                if (savedLocations.get(jj).getAvailable().equals("1")) {
                    restlist.add(rest);
                }
                // The break stops at the first zone with the same location_id even when that zone
                // is unavailable, so later zones with that id are never checked; a restaurant
                // matching no zone is not added.
                break;
            }
        }
    }

    private void open_restaurant(ResponseSubDetail sub) {
        // Checked before the open state, so a restaurant not taking orders is refused even while
        // open.
        if (sub.getOrder_accept_status().equals("0")) {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_not_available));
        } else if (sub.getIsopened()) {
            Intent in = new Intent(getApplicationContext(), RestaurantDetailAllCatagoriesActivity.class);
            // The whole object travels in the intent, which putExtra accepts only for a Parcelable
            // or Serializable type.
            in.putExtra("ResponseSubDetail", sub);
            startActivity(in);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            // today's opening while it is still ahead, else the next day's; the zero time has none
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());
            String open_at;
            if (help.isDateMached(sub.getOpen(), sub.getClose(), currentDate).equals("2")) {
                open_at = sub.getOpen();
            } else {
                open_at = sub.getNext_day_open();
            }
            if (open_at.equals("0000-00-00 00:00:00")) {
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed));
            } else {
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed) + " and will at " + open_at);
            }
        }
    }

    // called by Dialog_LogoutPassword once the right password is given
    public void logout() {
        // The progress dialog is dismissed in both callbacks before anything else.
        show_Progres_Dialog();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseLogin> call = apiService.api_logout(new Data_Logout("YOUR_SECURE_CODE"));
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                dismiss_Progres_Dialog();
                ResponseLogin res = response.body();
                help.printObjectValue(res);
                // the guest gave the right password, so a refusal is only shown and the room still logs out here
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.Server_response_error));
                } else if (res.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                }
                // The same three steps run in onFailure, so the cart is cleared, logoutUser is
                // called and Home closes whether or not the server answered.
                db.clearCart();
                session.logoutUser();
                finish();
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                t.printStackTrace();
                dismiss_Progres_Dialog();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
                db.clearCart();
                session.logoutUser();
                finish();
            }
        });
    }

    /**
     * Called from onResume, so the shown total is refreshed each time the screen returns; if
     * getKartTotal throws, "0.0" is shown instead.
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
     * Request body of the restaurant list: the saved filter, room and timezone when it is built.
     */
    class Data {
        String secure_code, room_id, cuisine_id, rating, pricing, sort, timezone;

        /**
         * Being an inner class it uses the activity's session and help, so it can only be built
         * after find_id has set them.
         */
        public Data(String secure_code) {
            HashMap<String, String> filter_details = session.getFilterDetails();
            this.secure_code = secure_code;
            room_id = session.getKeyRoomID();
            cuisine_id = filter_details.get("items_sel");
            rating = filter_details.get("star_sel");
            pricing = filter_details.get("dol_sel");
            sort = filter_details.get("default_sel");
            timezone = help.getDefaultTimeZone();
            help.printObjectValue(this);
        }
    }

    // Request body of the logout call
    class Data_Logout {
        String secure_code, username, room_id;

        public Data_Logout(String secure_code) {
            this.secure_code = secure_code;
            // user_detail comes from find_id, so this is the username read when the screen was
            // created.
            username = user_detail.get("username");
            room_id = session.getKeyRoomID();
            help.printObjectValue(this);
        }
    }

    public void show_Progres_Dialog() {
        // The isShowing checks make a second show or an unmatched dismiss do nothing.
        if (pdialog != null && !pdialog.isShowing()) {
            pdialog.show();
        }
    }

    public void dismiss_Progres_Dialog() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registerReceiver in onResume; Android runs onPause only after onResume,
        // so each unregister has a matching register.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    private void add_screenSaver() {
        // The cast succeeds only when the process's Application object is an ApplicationClass.
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each key or touch reaching this screen restarts the screen saver countdown.
        mApplication.removeCallBack();
    }

    @Override
    protected void onResume() {
        // The screen is registered before the timer restarts, so a saver that fires later opens
        // over this screen.
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        // Refreshes the delivery and pick-up styling and the cart total each time the screen comes
        // to the front.
        session.updateSelectedImage(delivery, pickup);
        updateKart();
        // The action string comes from the broadcast_package resource; only broadcasts with that
        // action reach notificationReceiver.
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
