/*
 * Searches either dishes and restaurants across the app (mode 1) or the menu of one restaurant
 * (mode 2), chosen by the "status" extra read in onCreate. Each keystroke clears the shared result
 * lists, attaches a fresh adapter and posts a Retrofit search. Async_updateDataAsLocation filters
 * the reply against the session's saved delivery locations before restlist and itemlist are
 * refilled and the list is redrawn. In mode 1, tapping a row fetches that restaurant's details and
 * opens its page only if it accepts orders and is open. In mode 2, rows and group-grid items are
 * dragged by their icon onto the cart bar, whose drop handler writes the item, its selected extras
 * and its block choices into the local cart database in a background task.
 * confirmDialog_MessageShow replays the last drop, either after emptying the cart (1) or as a
 * quantity increase on the matching cart line (2).
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.syvarix.foex.Adapter.Adapter_RestaurantNameList;
import com.syvarix.foex.Adapter.BlockAdapter;
import com.syvarix.foex.Dialog.Dialog_MessageShow;
import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.Model.GroupItem;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Model.ItemsGroup;
import com.syvarix.foex.Model.ResponseBlockItems;
import com.syvarix.foex.Model.ResponseRestaurentDetail;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Model.Response_Search_Dish_Rest;
import com.syvarix.foex.Model.ZoneLocations;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.FlowLayout;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both modes share the state below. restlist and itemlist are the same list objects the adapters
 * display and that the background filter refills. show_drag_postion, drag_data_global,
 * specEditText and specialInstruction carry the latest drag from a row or the group grid through
 * to the cart writes.
 */
public class StartNewSearchActivity extends Activity implements View.OnClickListener {
    ListView listsearch;
    ImageView back;
    RelativeLayout searchresut_R, cuisines_R, morefiltr_R;
    TextView hot_address, delivery, pickup;
    LinearLayout tabs;
    EditText search_T;
    /**
     * Restaurants kept by the last filtered search. They are shown when the filter tab's tag is
     * "1", and the row click indexes this list by list position.
     */
    ArrayList<ResponseSubDetail> restlist = new ArrayList<>();
    SessionManager session;
    HashMap<String, String> user_detail;
    TextView price;
    DatabaseHandler db;
    RelativeLayout cartrel;
    /**
     * Mode flag: 1 searches dishes and restaurants, 2 searches one restaurant's menu. It is parsed
     * from a string extra, so the launching Intent must carry "status" as a numeric string such as
     * "2".
     */
    int status;
    /**
     * Menu items and groups kept by the last filtered search. The N in a "listN" drag label is a
     * position in this list, and show_drag_postion picks one of its groups for "groupN" drops.
     */
    List<ItemsGroup> itemlist = new ArrayList<>();
    ResponseSubDetail selected_restaurentdata;
    /**
     * Set only in mode 2, from the "tax" extra; handed to session.saveRestaurentId after each
     * successful add.
     */
    String tax;
    ApplicationClass mApplication;
    TextView close;
    LinearLayout dialog_drag;
    GridView gv;
    HelperClass help;
    /**
     * Index into itemlist of the group whose grid overlay was last opened. It stays -1 until
     * set_dialog_visible runs, and every "groupN" drop reads it to find the group.
     */
    int show_drag_postion = -1;
    /**
     * Instructions box of the row whose icon was touched last. It is cleared after a successful
     * row add or update.
     */
    EditText specEditText;
    /**
     * Raw label of the latest drop, such as "list3" or "group0". It is kept so
     * confirmDialog_MessageShow can replay it and updateproductQuantity can look up that row's
     * extras.
     */
    String drag_data_global;
    /**
     * Text of the row's instructions box, captured when its icon is touched. It is stored with the
     * cart item or written over the cart line's instructions on a quantity update.
     */
    String specialInstruction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new_search);
        find_id();
        status = Integer.valueOf(getIntent().getExtras().getString("status"));
        update_Interface();
        // This must run before onResume, which uses mApplication right away.
        add_screenSaver();
    }


    /**
     * Applies the mode. Mode 1 shows the restaurant/item tabs and keeps row taps. Mode 2 hides the
     * tabs, arms the cart bar as a drop target, and reads tax and the selected restaurant from the
     * extras. Any other status value changes nothing here.
     */
    private void update_Interface() {
        if (status == 1) {
            search_T.setHint("Search dishes or all restaurants");
            tabs.setVisibility(View.VISIBLE);

        } else if (status == 2) {
            // Only mode 2 registers the drop listener, so drags reach AddDataToKart only on the
            // menu search.
            add_drop_listener();
            tax = getIntent().getExtras().getString("tax");
            search_T.setHint("Search Menu Items");
            tabs.setVisibility(View.GONE);
            // Only mode 2 sets the restaurant. Data_MenuSearch, AddDataToKart and the quantity update
            // all read it.
            selected_restaurentdata = (ResponseSubDetail) getIntent().getSerializableExtra("ResponseSubDetail");

        }

    }

    /**
     * Shows the cart total from the database. Any exception falls back to "0.0", so the label is
     * set even when the query fails.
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
     * Opens the group overlay for itemlist row pos_s. It hides the keyboard, records the row in
     * show_drag_postion for later "groupN" drops, and fills the grid with that group's items
     * through a new CustomAdapter.
     */
    public void set_dialog_visible(int pos_s) {
        help.hideSoftKeyboard(this);
        dialog_drag.setVisibility(View.VISIBLE);
        show_drag_postion = pos_s;
        gv.setAdapter(new CustomAdapter(this, itemlist.get(pos_s).getGroup_items()));
    }


    /**
     * Looks up the views and wires the listeners. cuisines_R.performClick runs before session and
     * db exist, which works because that branch only touches morefiltr_R, cuisines_R and
     * listsearch, all assigned above it.
     */
    private void find_id() {
        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        gv = (GridView) findViewById(R.id.grid1);
        dialog_drag = (LinearLayout) findViewById(R.id.dialog_drag);
        listsearch = (ListView) findViewById(R.id.listsearch);
        // The empty view appears whenever the attached list has no rows, for example right after a
        // keystroke clears the lists and before the reply arrives.
        listsearch.setEmptyView(findViewById(R.id.empty));
        listsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (status == 1) {
                    // The filter tab's tag drives the list: "1" shows restaurants from restlist,
                    // "0" shows items from itemlist, as does an answer without restaurants.
                    // Positions index whichever list is on screen.
                    if (listsearch.getAdapter() instanceof Adapter_RestaurantNameList) {
                        getRestDetails(restlist.get(i).getId());
                    } else {
                        getRestDetails(itemlist.get(i).getRestaurant_id());
                    }
                } else if (status == 2) {

                }
            }
        });
        help = new HelperClass();
        tabs = (LinearLayout) findViewById(R.id.tabs);
        search_T = (EditText) findViewById(R.id.search_T);
        searchresut_R = (RelativeLayout) findViewById(R.id.searchresut_R);

        cuisines_R = (RelativeLayout) findViewById(R.id.cuisines_R);
        morefiltr_R = (RelativeLayout) findViewById(R.id.morefiltr_R);
        morefiltr_R.setOnClickListener(this);
        cuisines_R.setOnClickListener(this);
        // Selects the items tab at start. This gives morefiltr_R the tag "0", so update_list
        // always finds a tag to compare.
        cuisines_R.performClick();
        session = new SessionManager(this);
        user_detail = session.getUserDetails();
        hot_address = (TextView) findViewById(R.id.hot_address);
        hot_address.setTextColor(Color.WHITE);
        // Shows the saved delivery address from the session map; a missing key leaves the label
        // blank.
        hot_address.setText(user_detail.get("address"));
        db = new DatabaseHandler(this);
        price = (TextView) findViewById(R.id.price);
        delivery = (TextView) findViewById(R.id.delivery);
        pickup = (TextView) findViewById(R.id.pickup);
        delivery.setOnClickListener(this);
        pickup.setOnClickListener(this);
        cartrel = (RelativeLayout) findViewById(R.id.cartrel);
        cartrel.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.menu);
        back.setOnClickListener(this);
        search_T.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lower-cased with the default locale, so typing "Pizza" sends
                // "pizza".
                String text = search_T.getText().toString().toLowerCase(Locale.getDefault());
                // Empty text only hides the results panel. The lists, and any request already
                // sent, are left as they are.
                if (text.length() > 0) {
                    searchresut_R.setVisibility(View.VISIBLE);

                    if (status == 1) {
                        if (Utils.isNetworkAvailable(getApplicationContext())) {
                            // Clearing the lists and attaching a fresh restaurant adapter shows an
                            // empty result at once. The reply later refills these same list
                            // objects, and the filter step then sets the adapter again.
                            restlist.clear();
                            itemlist.clear();
                            listsearch.setAdapter(new Adapter_RestaurantNameList(StartNewSearchActivity.this, restlist));
                            search_dish_Restaurent(text);

                        } else {
                            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
                        }

                    } else if (status == 2) {
                        // In mode 2 the hint is blanked once the user types.
                        search_T.setHint("");
                        if (Utils.isNetworkAvailable(getApplicationContext())) {
                            itemlist.clear();
                            listsearch.setAdapter(new Adapter_search_items(StartNewSearchActivity.this, itemlist));
                            // Only itemlist is reset here, since the menu search shows no
                            // restaurants.
                            search_dish(text);
                        } else {
                            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
                        }

                    }

                } else {
                    searchresut_R.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Hides the group grid overlay if it is showing. Drops already made stay in the
                // cart.
                if (dialog_drag.getVisibility() == View.VISIBLE) {
                    dialog_drag.setVisibility(View.GONE);
                }
                break;
            case R.id.cartrel:

                // Opens the order screen with the app's forward slide animation.
                Intent in = new Intent(getApplicationContext(), YourOrderActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.cuisines_R:
                // Items tab: tag "0" tells update_list to show itemlist, and the tab colors mark
                // which tab is active.
                morefiltr_R.setBackgroundColor(getResources().getColor(R.color.header_grey));
                morefiltr_R.setTag("0");
                cuisines_R.setBackgroundColor(getResources().getColor(R.color.pink_buttons));
                update_list();
                break;
            case R.id.menu:
                // The back arrow takes the same path as the system back key, including the
                // animation in onBackPressed.
                onBackPressed();
                break;
            case R.id.delivery:
                // The choice is stored in the session; onResume restores the buttons from it
                // through updateSelectedImage.
                session.createDeliverySelection("Delivery");
                delivery.setBackgroundResource(R.drawable.white_round_bg);
                pickup.setBackgroundColor(Color.TRANSPARENT);
                delivery.setTextColor(Color.BLACK);
                pickup.setTextColor(Color.WHITE);
                break;
            case R.id.morefiltr_R:
                // Restaurants tab: tag "1" tells update_list to show restlist.
                morefiltr_R.setTag("1");
                cuisines_R.setBackgroundColor(getResources().getColor(R.color.header_grey));
                morefiltr_R.setBackgroundColor(getResources().getColor(R.color.pink_buttons));
                update_list();
                break;
            case R.id.pickup:
                session.createDeliverySelection("Pick up");
                pickup.setBackgroundResource(R.drawable.white_round_bg);
                delivery.setBackgroundColor(Color.TRANSPARENT);
                pickup.setTextColor(Color.BLACK);
                delivery.setTextColor(Color.WHITE);
                break;
        }

    }

    /**
     * Posts a search across all restaurants. A reply with a body either toasts the server message
     * when its status is "0" or is passed to Async_updateDataAsLocation for filtering.
     */
    private void search_dish_Restaurent(String text) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Data carries the keyword and the device's time-zone id along with the code.
        Call<Response_Search_Dish_Rest> call = apiService.api_search_restaurant_and_item(new Data("YOUR_SECURE_CODE", text));
        call.enqueue(new Callback<Response_Search_Dish_Rest>() {
            @Override
            public void onResponse(Call<Response_Search_Dish_Rest> call, Response<Response_Search_Dish_Rest> response) {
                // Retrofit leaves the body null on an unsuccessful HTTP code, and that case lands
                // in the generic toast below.
                Response_Search_Dish_Rest res = response.body();
                help.printObjectValue(res);
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                } else {

                    // The lists are cleared again on arrival, so a refused search leaves no old
                    // results behind.
                    restlist.clear();
                    itemlist.clear();
                    // Status "0" is the server's refusal, and its message is shown through
                    // check_null. Any other status counts as results.
                    if (res.getStatus().equals("0")) {
                        Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                    } else {
                        new Async_updateDataAsLocation(res).execute();
                    }
                }

            }

            @Override
            public void onFailure(Call<Response_Search_Dish_Rest> call, Throwable t) {
                // Network or parsing failures only toast, so the list keeps whatever it showed
                // before.
                t.printStackTrace();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });

    }

    /**
     * Follows the same flow as search_dish_Restaurent but limited to the selected restaurant. Only
     * itemlist is cleared on arrival, since this mode has no restaurant list.
     */
    private void search_dish(String text) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        System.out.println("========= select item");
        // Data_MenuSearch reads selected_restaurentdata in its constructor, so this call needs the
        // mode 2 extras already read.
        Call<Response_Search_Dish_Rest> call = apiService.api_search_restaurant_items(new Data_MenuSearch("YOUR_SECURE_CODE", text));
        call.enqueue(new Callback<Response_Search_Dish_Rest>() {
            @Override
            public void onResponse(Call<Response_Search_Dish_Rest> call, Response<Response_Search_Dish_Rest> response) {
                Response_Search_Dish_Rest res = response.body();
                help.printObjectValue(res);
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                } else {

                    itemlist.clear();

                    if (res.getStatus().equals("0")) {
                        Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                    } else {
                        new Async_updateDataAsLocation(res).execute();
                    }
                }

            }

            @Override
            public void onFailure(Call<Response_Search_Dish_Rest> call, Throwable t) {
                t.printStackTrace();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });

    }

    /**
     * Fetches one restaurant's details and rebuilds them as a ResponseSubDetail. It opens the
     * restaurant's page only if the restaurant accepts orders and is open now; otherwise a toast
     * explains why.
     */
    private void getRestDetails(String id) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseRestaurentDetail> call = apiService.api_restaurant_detail(new Data_RestaurantDetail("YOUR_SECURE_CODE", id));
        call.enqueue(new Callback<ResponseRestaurentDetail>() {
            @Override
            public void onResponse(Call<ResponseRestaurentDetail> call, Response<ResponseRestaurentDetail> response) {
                ResponseRestaurentDetail res = response.body();
                help.printObjectValue(res);
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                } else {

                    if (res.getStatus().equals("0")) {

                        Utils.show_Toast(getApplicationContext(), res.getMessage());
                    } else {

                        ResponseSubDetail sub = new ResponseSubDetail();
                        sub.setName(res.getName());
                        sub.setAddress(res.getAddress());
                        sub.setPricing_status(res.getPricing_status());
                        sub.setPhone_number(res.getPhone_number());
                        sub.setImage(res.getImage());
                        // The id comes from the argument rather than the reply, so the opened page
                        // uses the id that was tapped.
                        sub.setId(id);
                        sub.setRating(res.getRating());
                        // Counts the dollar signs in the pricing label: "$$" has length 2 and 0
                        // after removal, giving "2".
                        sub.setPrice_status_val(res.getPricing_status().length() - res.getPricing_status().replace("$", "").length() + "");
                        sub.setPricing_status(res.getPricing_status());
                        sub.setLatitude(res.getLatitude());
                        sub.setLongitude(res.getLongitude());
                        sub.setOpen(res.getOpen());
                        sub.setClose(res.getClose());
                        // If the current open/close window reports closed, the previous window is
                        // checked as well, and either one being open counts as open.
                        sub.setIsopened(help.compareZone(res.getOpen(), res.getClose()));
                        sub.setPrev_close(res.getPrev_close());
                        sub.setPrev_open(res.getPrev_open());
                        if (!sub.getIsopened()) {
                            sub.setIsopened(help.compareZone(sub.getPrev_open(), sub.getPrev_close(), sub.getName()));
                        }
                        sub.setLocation_id(res.getLocation_id());
                        sub.setOrder_accept_status(res.getOrder_accept_status());

                        // The delivery fee is copied from the first saved location with the same
                        // location id. With no match it is left unset.
                        List<ZoneLocations> savedLocations = session.getAllSavedLocations();

                        for (int jj = 0; jj < savedLocations.size(); jj++) {
                            if (savedLocations.get(jj).getLocation_id().equals(res.getLocation_id())) {
                                sub.setDeliverfee_localend(savedLocations.get(jj).getCharges());
                                break;
                            }
                        }
                        // Order acceptance is checked before opening hours, so a restaurant with
                        // status "0" gets this toast even while it is open.
                        if (sub.getOrder_accept_status().equals("0")) {
                            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_not_available));
                            return;
                        }


                        if (sub.getIsopened()) {
                            Intent in = new Intent(getApplicationContext(), RestaurantDetailAllCatagoriesActivity.class);
                            in.putExtra("ResponseSubDetail", sub);
                            startActivity(in);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            return;
                        } else {
                            // The current local time is formatted as "yyyy-MM-dd HH:mm" to compare
                            // against the reply's open and close times.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            String currentDate = formatter1.format(calendar.getTime());
                            // If isDateMached returns "2", today's opening time goes into the
                            // message; any other result uses next_day_open.
                            if (help.isDateMached(res.getOpen(), res.getClose(), currentDate).equals("2")) {
                                // An all-zero timestamp gets the plain closed toast with no time
                                // appended.
                                if (res.getOpen().equals("0000-00-00 00:00:00")) {
                                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed));
                                    return;
                                } else {
                                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed) + " and will at " + res.getOpen());
                                    return;
                                }

                            } else {
                                if (res.getNext_day_open().equals("0000-00-00 00:00:00")) {
                                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed));
                                    return;
                                } else {
                                    Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.rest_closed) + " and will at " + res.getNext_day_open());
                                    return;
                                }

                            }

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseRestaurentDetail> call, Throwable t) {
                t.printStackTrace();
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });

    }


    /**
     * Picks the adapter from the filter tab's tag: "1" shows restaurants, anything else shows
     * items. Each call builds a new adapter, so an expanded item row collapses.
     */
    private void update_list() {
        if (morefiltr_R.getTag().equals("1")) {
            listsearch.setAdapter(new Adapter_RestaurantNameList(this, restlist));
        } else {
            listsearch.setAdapter(new Adapter_search_items(this, itemlist));
        }
    }

    /**
     * Returning true for every event keeps the cart bar receiving the drag through to ACTION_DROP.
     * Entering and leaving do nothing; only the drop does work.
     */
    private void add_drop_listener() {

        cartrel.setOnDragListener(new View.OnDragListener() {

            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        // The clip holds one plain-text item, "listN" from a row icon or "groupN"
                        // from the group grid. It is saved in drag_data_global before the add so a
                        // later dialog can replay it.
                        ClipData.Item item = event.getClipData().getItemAt(0);
                        String dragdata = (String) item.getText();
                        drag_data_global = dragdata;
                        AddDataToKart(dragdata);
                        break;
                }
                return true;
            }
        });


    }

    /**
     * Writes one dropped item to the cart off the main thread and reports the result in
     * onPostExecute. Its status codes are 0 when the insert failed, 2 when it was inserted, and 3
     * when the restaurant check refused the add.
     */
    public void AddDataToKart(String dragdata_new) {
        new AsyncTask<Void, Void, Void>() {
            long rowInserted;
            // This field is the task's own result code and hides the activity's mode field inside
            // the task.
            int status = 0;
            String dragdata, drag_from;

            @Override
            protected void onPreExecute() {
                // The label is copied into the task so doInBackground can strip its prefix and
                // reuse the variable.
                dragdata = dragdata_new;
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // checkKartRestaurentId decides whether this restaurant may add to the current
                // cart. When it refuses, nothing is written and status 3 opens the clear-cart
                // dialog.
                if (session.checkKartRestaurentId(selected_restaurentdata.getId())) {
                    if (dragdata.contains("group")) {
                        drag_from = "group";
                        // Stripping the prefix leaves the index into the open group, so "group2"
                        // gives 2.
                        dragdata = dragdata.replace("group", "");
                        String item_price = itemlist.get(show_drag_postion).getGroup_items().get(Integer.valueOf(dragdata)).getPrice();
                        // Whole prices get ".00", so "5" is stored as "5.00"; "5.5" is kept as it
                        // is.
                        if (!item_price.contains(".")) {
                            item_price = item_price + ".00";
                        }

                        // A group item goes in with quantity "1" and its name followed by the
                        // group name in brackets, such as "Cola (Drinks)". It has no extras,
                        // instructions or blocks, and its block and extras totals are "0" and
                        // empty.
                        rowInserted = db.addKartItem(new Gs_Kart_Items(itemlist.get(show_drag_postion).getGroup_items().get(Integer.valueOf(
                                dragdata)).getId(), itemlist.get(show_drag_postion).getGroup_items().get(Integer.valueOf(
                                dragdata)).getName() + " (" + itemlist.get(show_drag_postion).getName() + ")",
                                "1", item_price, "", "", "0", "", "", "", ""));

                        if (rowInserted != -1)
                            status = 2;
                        else
                            status = 0;
                    } else {
                        drag_from = "list";
                        // Stripping "list" leaves the itemlist index, so "list3" gives 3.
                        dragdata = dragdata.replace("list", "");

                        List<ExtrasItem> list_extra = itemlist.get(Integer.valueOf(dragdata)).getExtras();

                        ArrayList<String> extranname = new ArrayList<>();
                        ArrayList<String> extraprice = new ArrayList<>();
                        ArrayList<String> extraquantity = new ArrayList<>();
                        Float price_get, extras_total = 0.0f;
                        if (list_extra != null) {
                            for (int jj = 0; jj < list_extra.size(); jj++) {
                                // Only extras toggled on in the row are added. Each is stored as
                                // "name//1", and its flag is reset to 0 so the row shows it
                                // unselected on the next redraw. For example, extras priced "1.50"
                                // and "2" give extras_total 3.5.
                                if (list_extra.get(jj).getSel() == 1) {
                                    if (list_extra.get(jj).getPrice().contains(".")) {
                                        price_get = Float.valueOf(list_extra.get(jj).getPrice());
                                    } else {
                                        price_get = Float.valueOf(Utils.blankInteger(list_extra.get(jj).getPrice()));
                                    }

                                    extras_total = extras_total + price_get;
                                    extranname.add(list_extra.get(jj).getName() + "//" + 1);
                                    extraprice.add(list_extra.get(jj).getPrice());
                                    // The max quantity of each chosen extra is recorded alongside
                                    // its name and price, in the same order.
                                    extraquantity.add(list_extra.get(jj).getMax_quantity());
                                    list_extra.get(jj).setSel(0);
                                }
                            }
                        }
                        // The unit price is padded the same way as for group items.
                        String item_price = itemlist.get(Integer.valueOf(dragdata)).getPrice();
                        if (!item_price.contains(".")) {
                            item_price = item_price + ".00";
                        }
                        List<Blockitems> blockitem = itemlist.get(Integer.valueOf(dragdata)).getBlock_detail();
                        List<Blockitems> blockitem_selected = new ArrayList<>();
                        ArrayList<String> selected_block_id = new ArrayList<>();
                        ArrayList<String> block_item_name = new ArrayList<>();
                        float block_total_price = 0.0f;

                        // For each block that has choices, the chosen names are collected and
                        // their prices summed into block_total_price; choices priced 1.00 and 0.50
                        // add 1.5. Each choice is then unselected, and the block's counters are
                        // reset so the row redraws clean.
                        if (blockitem != null && blockitem.size() != 0) {
                            for (int i = 0; i < blockitem.size(); i++) {
                                if (blockitem.get(i).getItems().size() != 0) {
                                    ArrayList<String> select_items = new ArrayList<>();
                                    ArrayList<String> totalprice = new ArrayList<>();
                                    boolean is_any_item_selcted = false;
                                    for (int j = 0; j < blockitem.get(i).getItems().size(); j++) {
                                        if (blockitem.get(i).getItems().get(j).getSelected()) {
                                            select_items.add(blockitem.get(i).getItems().get(j).getName());
                                            block_total_price = block_total_price + Float.parseFloat(blockitem.get(i).getItems().get(j).getPrice());
                                            System.out.println("====== jay chyeck databae" + blockitem.get(i).getItems().get(j).getName());
                                            System.out.println("block_total_price" + block_total_price);
                                            blockitem.get(i).getItems().get(j).setSelected(false);

                                            is_any_item_selcted = true;
                                        }
                                    }
                                    // A block id enters selected_block_id as "id//1" only when at
                                    // least one choice was made, while every non-empty block is
                                    // passed on to addblockItem.
                                    if (is_any_item_selcted) {
                                        selected_block_id.add(blockitem.get(i).getId() + "//" + "1");
                                    }
                                    // The block's running total is read here before it is reset to
                                    // 0 further down.
                                    totalprice.add(blockitem.get(i).getBlockitemstotal() + "");
                                    // List toString gives "[Rice, Beans]"; dropping the brackets
                                    // stores "Rice, Beans".
                                    blockitem.get(i).setSelctitemcomaaseprated(select_items.toString().replace("[", "").replace("]", ""));
                                    blockitem.get(i).setTotalpricecommaseperated(totalprice.toString().replace("[", "").replace("]", ""));
                                    blockitem_selected.add(blockitem.get(i));
                                    blockitem.get(i).setSelectcount(0);
                                    blockitem.get(i).setBlockitemstotal(0f);
                                }
                            }
                        }


                        // The arguments in order are: the item id and name, quantity "1", the
                        // padded unit price, the extras names and prices without brackets, the
                        // extras total, the instructions text, the selected block ids, the block
                        // total, and the extras max quantities.
                        Gs_Kart_Items final_data = new Gs_Kart_Items(itemlist.get(
                                Integer.valueOf(
                                        dragdata)).getId(), itemlist.get(Integer.valueOf(
                                dragdata)).getName(), "1", item_price, extranname.toString().replace("[", "").replace("]", ""),
                                extraprice.toString().replace("[", "").replace("]", ""), extras_total + "", specialInstruction,
                                help.convertArrayListToString(selected_block_id), String.valueOf(block_total_price), help.convertArrayListToString(extraquantity));

                        // A result of -1 is treated as failure. Any other value is used as the key
                        // that ties the block rows to this cart line.
                        rowInserted = db.addKartItem(final_data);

                        if (rowInserted != -1) {
                            if (blockitem_selected.size() != 0) {
                                // Block rows are saved only when at least one non-empty block
                                // exists, stamped with help.getDateTime().
                                db.addblockItem(blockitem_selected, help.getDateTime(), rowInserted + "");
                            }
                            status = 2;
                        } else {
                            status = 0;
                        }
                    }
                } else {
                    status = 3;
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Status 0 means the insert failed; every other code still refreshes the cart
                // total at the end.
                if (status == 0) {
                    Toast.makeText(getApplicationContext(), "Db error not able to add", Toast.LENGTH_SHORT).show();
                } else {
                    if (status == 1 && rowInserted == -1) {
                        Utils.show_Toast(getApplicationContext(), "Unable to add to kart");
                    } else if (status == 4 && rowInserted != -1) {
                        Utils.show_Toast(getApplicationContext(), "Updated successfully");
                        Adapter_search_items adapter = (Adapter_search_items) listsearch.getAdapter();
                        if (adapter != null) {
                            specEditText.setText("");
                            adapter.notifyDataSetChanged();
                        }
                    } else if (status == 2) {
                        // After each successful add, the restaurant, its details and tax are
                        // recorded in the session.
                        session.saveRestaurentId(selected_restaurentdata.getId(), selected_restaurentdata, tax);
                        Toast.makeText(getApplicationContext(), "Added in cart", Toast.LENGTH_SHORT).show();
                        // Group drops leave the list alone. Row drops clear the instructions box
                        // and redraw the list, so the cleared extras and block choices show as
                        // unselected.
                        if (!drag_from.equals("group")) {
                            Adapter_search_items adapter = (Adapter_search_items) listsearch.getAdapter();
                            if (adapter != null) {
                                specEditText.setText("");
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else if (status == 3) {
                        // the cart holds items from another restaurant; ask before clearing it
                        Dialog_MessageShow dialog = new Dialog_MessageShow(StartNewSearchActivity.this, getResources().getString(R.string.message_cancel_kart), 1);
                        dialog.show();
                    }
                    // Runs for every non-zero status, including the refused add, so the total
                    // always matches the database.
                    updateKart();
                }
            }
        }.execute();
    }


    //if exact same data then just increment quantity
    public void updateproductQuantity(String dragdata_new) {
        // Raises by one the quantity of the cart line that has the dragged item's id. For a row
        // item with extras, it also merges the newly selected extras into the stored ones. The
        // result is reported in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            long rowInserted;
            int status = 0;
            String dragdata, drag_from;

            @Override
            protected void onPreExecute() {
                dragdata = dragdata_new;
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                if (dragdata.contains("group")) {
                    drag_from = "group";
                    dragdata = dragdata.replace("group", "");
                    String id_drag_selected = itemlist.get(show_drag_postion).getGroup_items().get(Integer.valueOf(dragdata)).getId();
                    // The cart line is found by product id only, regardless of its extras or
                    // instructions.
                    Gs_Kart_Items item_get = db.getSingleProduct_data(id_drag_selected);
                    // Quantity "2" becomes "3". The line's instructions are then replaced with the
                    // latest box text.
                    int selectedqua = Integer.valueOf(item_get.getKEY_PRODUCT_QUANTITY());
                    selectedqua++;

                    item_get.setKEY_PRODUCT_QUANTITY(selectedqua + "");
                    item_get.setKEY_EXTRA_SPECIAL_INSTRUCTIONS(specialInstruction);
                    rowInserted = db.updateContact(item_get);


                } else {
                    drag_from = "list";
                    dragdata = dragdata.replace("list", "");

                    String id_drag_selected = itemlist.get(Integer.valueOf(dragdata)).getId();
                    Gs_Kart_Items item_get = db.getSingleProduct_data(id_drag_selected);
                    // Whether the row has extras is decided from the row named in
                    // drag_data_global; confirmDialog_MessageShow passes that same label as
                    // dragdata_new.
                    List<ExtrasItem> dropped_extras = itemlist.get(Integer.valueOf(drag_data_global.replace("list", ""))).getExtras();
                    if (dropped_extras == null) dropped_extras = new ArrayList<>();
                    for (int p = 0; p < dropped_extras.size(); p++) {
                        help.printObjectValue(dropped_extras.get(p));
                    }

                    // With no extras, only the quantity changes.
                    if (dropped_extras.size() == 0) {
                        int selectedqua = Integer.valueOf(item_get.getKEY_PRODUCT_QUANTITY());
                        selectedqua++;
                        item_get.setKEY_PRODUCT_QUANTITY(selectedqua + "");
                    } else {
                        int selectedqua = Integer.valueOf(item_get.getKEY_PRODUCT_QUANTITY());
                        selectedqua++;
                        item_get.setKEY_PRODUCT_QUANTITY(selectedqua + "");
                        // Stored extras look like "Cheese//1, Bacon//2". After the split, every
                        // entry but the first starts with a space, which is trimmed before its name
                        // is compared below.
                        String[] extra_sel_d = item_get.getKEY_EXTRA_ITEMS().split(",");
                        List<String> list_extra_sel_d = Arrays.asList(extra_sel_d);
                        List<ExtrasItem> list_extra = itemlist.get(Integer.valueOf(dragdata)).getExtras();
                        ArrayList<String> extranname = new ArrayList<>();
                        ArrayList<String> extraprice = new ArrayList<>();
                        Float price_get, extras_total = 0.0f;
                        if (list_extra != null) {
                            for (int jj = 0; jj < list_extra.size(); jj++) {
                                // Only extras selected now are written back. A match raises its
                                // count, so "Bacon//2" becomes "Bacon//3"; a new extra starts at
                                // "//1". extras_total adds price × new count, so price 2 at count 3
                                // adds 6.
                                if (list_extra.get(jj).getSel() == 1) {
                                    int final_quantity;
                                    if (list_extra.get(jj).getPrice().contains(".")) {
                                        price_get = Float.valueOf(list_extra.get(jj).getPrice());
                                    } else {
                                        price_get = Float.valueOf(Utils.blankInteger(list_extra.get(jj).getPrice()));
                                    }
                                    int pos_got = -1;
                                    for (int h2 = 0; h2 < list_extra_sel_d.size(); h2++) {
                                        // An extra matches a stored one by name only, using the
                                        // part before "//".
                                        if (list_extra_sel_d.get(h2).trim().split("//")[0].equals(list_extra.get(jj).getName())) {
                                            pos_got = h2;
                                            break;
                                        }
                                    }
                                    System.out.println("=====pos_gotpos_got========" + pos_got);
                                    if (pos_got == -1) {
                                        final_quantity = 1;
                                        extranname.add(list_extra.get(jj).getName() + "//" + 1);
                                    } else {
                                        // For a match, the stored count is taken from after "//"
                                        // and raised by one.
                                        String[] splitd = list_extra_sel_d.get(pos_got).split("//");
                                        int inc_qua = Integer.valueOf(splitd[1]);
                                        inc_qua++;
                                        final_quantity = inc_qua;
                                        extranname.add(splitd[0] + "//" + inc_qua);
                                    }
                                    extras_total = extras_total + (price_get * final_quantity);
                                    extraprice.add(list_extra.get(jj).getPrice());
                                    list_extra.get(jj).setSel(0);
                                }
                            }
                        }
                        item_get.setKEY_EXTRA_ITEMS(extranname.toString().replace("[", "").replace("]", ""));
                        item_get.setKEY_EXTRA_ITEM_PRICE_SEPRATE(extraprice.toString().replace("[", "").replace("]", ""));
                        // The extras price field receives the summed total, for example "6.0",
                        // while the per-extra prices go into their own field.
                        item_get.setKEY_EXTRA_ITEM_PRICE(extras_total + "");
                    }


                    rowInserted = db.updateContact(item_get);
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // On success the expanded row collapses through clearSelected and the instructions
                // box is cleared. Then the total is refreshed and the list gets a new adapter.
                if (rowInserted != -1) {

                    Utils.show_Toast(getApplicationContext(), "Updated Successfully");

                    Adapter_search_items adapter = (Adapter_search_items) listsearch.getAdapter();
                    if (adapter != null) {

                        adapter.clearSelected();
                        if (specEditText != null)
                            specEditText.setText("");
                    }

                } else {
                    Utils.show_Toast(getApplicationContext(), "Unable to update");
                }
                updateKart();
                // Rebuilding the adapter also redraws the extras chips, which the loop above reset
                // to unselected.
                update_list();
            }

        }.execute();
    }

    /**
     * Choice 1 empties the cart, resets the shown total to "$0.00" and forgets the saved
     * restaurant, then retries the last drop. Choice 2 replays the last drop as a quantity
     * increase on the existing cart line.
     */
    public void confirmDialog_MessageShow(int i) {
        switch (i) {
            case 1:
                db.clearCart();
                price.setText("$0.00");
                session.clearRestaurentSaved();
                AddDataToKart(drag_data_global);
                break;
            case 2:
                updateproductQuantity(drag_data_global);
                break;
        }

    }

    /**
     * Shows a dialog for each broadcast with the app's action. It is registered in onResume and
     * unregistered in onPause, so only the screen in front reacts.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver(){
        @Override //dialog box
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, StartNewSearchActivity.this);
        }
    };
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }
    /**
     * Keeps the Application object cast to ApplicationClass; the cast holds only when the manifest
     * names that class as the application.
     */
    private void add_screenSaver() {
        mApplication = (ApplicationClass) getApplicationContext();

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The framework calls onUserInteraction for every key, touch or trackball event sent to
        // this activity, so each one reaches removeCallBack.
        mApplication.removeCallBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After finishing, the activity still hands itself to the application and plays the
        // left/right slide-out animation.
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left,R.anim.right);
    }

    @Override
    protected void onResume() {
        // The activity registers itself with the application on every return to the front. The
        // delivery buttons and cart total are then redrawn, since they may have changed on another
        // screen.
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        session.updateSelectedImage(delivery,pickup);
        updateKart();
        // The action string comes from resources; only broadcasts with that action reach
        // notificationReceiver.
        registerReceiver(notificationReceiver,new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }

    /**
     * Request body for the cross-restaurant search. It pairs the code and keyword with the
     * device's default time-zone id, such as "America/New_York".
     */
    class Data {
        String secure_code, search_keyword,timezone;

        public Data(String secure_code, String search_keyword) {
            this.secure_code = secure_code;
            this.search_keyword = search_keyword;
            timezone=TimeZone.getDefault().getID();

        }
    }

    /**
     * Request body for the menu search. It reads the selected restaurant's id, so it is built only
     * in mode 2, after update_Interface has set selected_restaurentdata.
     */
    class Data_MenuSearch {
        String secure_code, search_keyword, restaurant_id,timezone;

        public Data_MenuSearch(String secure_code, String search_keyword) {
            this.secure_code = secure_code;
            this.search_keyword = search_keyword;
            restaurant_id = selected_restaurentdata.getId();
            timezone=TimeZone.getDefault().getID();
            System.out.println("==============");
            help.printObjectValue(this);
            System.out.println("==============");
        }
    }

    /**
     * Request body for the detail call, carrying the tapped restaurant id and the device time
     * zone.
     */
    class Data_RestaurantDetail {
        String secure_code, restaurant_id,timezone;

        public Data_RestaurantDetail(String secure_code, String id) {
            this.secure_code = secure_code;
            restaurant_id = id;
            timezone=TimeZone.getDefault().getID();
            help.printObjectValue(this);
        }
    }

    /**
     * Draws item and group rows over the list it is given, which is itemlist in every call here.
     * sel is the single expanded row, or -1 for none. Extras toggles and block choices are stored
     * in the model objects, which is why AddDataToKart can read them straight from itemlist.
     */
    class Adapter_search_items extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;
        List<ItemsGroup> results = new ArrayList<>();
        int sel=-1;

        public Adapter_search_items(Activity mainActivity, List<ItemsGroup> results) {
            context = mainActivity;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.results = results;
        }


        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model object; callers index the list
            // themselves.
            return position;
        }

        /**
         * Collapses the expanded row and redraws.
         */
        public void clearSelected() {
            sel=-1;
            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;

            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.row_restdetail_items, parent, false);
                holder.showmore_L = (LinearLayout) convertView.findViewById(R.id.showmore_L);
                holder.flow = (FlowLayout) convertView.findViewById(R.id.flow);

                holder.desc = (TextView) convertView.findViewById(R.id.desc);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.cat_name = (TextView) convertView.findViewById(R.id.cat_name);
                holder.price_show = (TextView) convertView.findViewById(R.id.price_show);
                holder.extrais = (LinearLayout) convertView.findViewById(R.id.extrais);

                holder.add_price_e = (TextView) convertView.findViewById(R.id.add_price_e);

                holder.extra_edittext = (EditText) convertView.findViewById(R.id.extra_edittext);


                holder.divider_line = (ImageView) convertView.findViewById(R.id.divider_line);
                holder.expanded_listview = (ExpandableHeightListView) convertView.findViewById(R.id.expanded_listview);
                holder.ll_blockitem = (LinearLayout) convertView.findViewById(R.id.ll_blockitem);

                holder.extra_single_r = (LinearLayout) convertView.findViewById(R.id.extra_single_r);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Only the row at sel shows its extras and instructions section.
            if (sel == position) {
                holder.showmore_L.setVisibility(View.VISIBLE);
            } else {
                holder.showmore_L.setVisibility(View.GONE);
            }
            final int pos_s = position;
            // Row taps respond only in mode 2. A group opens its grid overlay; an item toggles its
            // expansion, so at most one item row is open.
            if (status == 2) {
                holder.linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (results.get(pos_s).getType().equals("group")) {
                            set_dialog_visible(pos_s);
                        } else {
                            if (sel == pos_s) {
                                sel = -1;
                            } else {
                                sel = pos_s;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }


            // The extras list is the model's own list, so chip toggles below change the data
            // AddDataToKart later reads.
            final List<ExtrasItem> list_extra = results.get(position).getExtras();
            // The recycled row's chips are removed first; otherwise chips from the row's previous
            // position would pile up.
            holder.flow.removeAllViews();
            Float pr = 0.0f, extra_price;

            final EditText editT = holder.extra_edittext;
            if (list_extra == null) {
                holder.extra_single_r.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < list_extra.size(); i++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = layoutInflater.inflate(R.layout.item_extras, null, false);
                    v.setLayoutParams(new com.syvarix.foex.Utils.FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView tv = (TextView) v.findViewById(R.id.textview);
                    final int pos = i;
                    tv.setText(list_extra.get(i).getName());
                    // Sel 0 draws an outlined pink chip and sel 1 a filled one with white text.
                    if (list_extra.get(i).getSel() == 0) {
                        tv.setBackgroundResource(R.drawable.pink_border_bg);
                        tv.setTextColor(getResources().getColor(R.color.pink_buttons));
                    } else {
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundResource(R.drawable.pink_round_bg);
                    }

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Each tap flips the extra's sel flag, and the redraw recomputes the
                            // "+ $" total.
                            if (list_extra.get(pos).getSel() == 0) {
                                ExtrasItem ii = list_extra.get(pos);
                                ii.setSel(1);
                                list_extra.set(pos, ii);
                            } else {
                                ExtrasItem ii = list_extra.get(pos);
                                ii.setSel(0);
                                list_extra.set(pos, ii);
                            }
                            notifyDataSetChanged();
                        }
                    });


                    holder.flow.addView(v);
                    if (list_extra.get(i).getPrice().contains(".")) {
                        extra_price = Float.valueOf(list_extra.get(i).getPrice());
                    } else {
                        extra_price = Float.valueOf(Utils.blankInteger(list_extra.get(i).getPrice()));
                    }

                    // pr sums the prices of selected extras only: with "1.50" selected and "2"
                    // not, pr is 1.5.
                    if (list_extra.get(i).getSel() == 1) {
                        pr = pr + extra_price;
                    }
                }
                if (list_extra.size() > 0)
                    holder.extra_single_r.setVisibility(View.VISIBLE);
                else
                    holder.extra_single_r.setVisibility(View.GONE);

            }
            // The added-price label is always set, showing 0 when the row has no extras or none
            // are selected.
            holder.add_price_e.setText("+ $ " + help.round(pr, 2));
            // Group rows get a fixed icon, no description and no price. Their touch listener is
            // cleared because the view may be recycled from an item row that had one.
            if (results.get(position).getType().equals("group")) {
                holder.icon.setImageResource(R.mipmap.soda);
                holder.desc.setVisibility(View.GONE);
                holder.cat_name.setText(results.get(position).getName());
                holder.desc.setText("");
                holder.price_show.setText("");
                holder.icon.setOnTouchListener(null);
            } else {
                holder.icon.setImageResource(R.mipmap.item_icon);
                holder.desc.setVisibility(View.VISIBLE);
                holder.cat_name.setText(results.get(position).getName());
                holder.desc.setText(results.get(position).getDescription());
                holder.price_show.setText("$ " + results.get(position).getPrice());

                final int pp = position;
                final ImageView drag = holder.icon;
                if (status == 2) {
                    // Touching the icon captures the row's instruction text and box, then starts a
                    // drag labelled "list" plus the position. Returning false leaves the touch
                    // unconsumed.
                    holder.icon.setOnTouchListener(
                            new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    specialInstruction = editT.getText().toString();
                                    specEditText = editT;
                                    ClipData.Item item = new ClipData.Item("list" + pp);
                                    // The clip label is just the position; the drop handler reads
                                    // only the item text.
                                    ClipData dragdata = new ClipData("" + pp, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(drag);
                                    v.startDrag(dragdata, shadow, null, 0);
                                    return false;
                                }
                            }
                    );
                }
            }

            // A missing block list becomes empty, so BlockAdapter always gets a list.
            List<Blockitems> blockitemlist = results.get(position).getBlock_detail();
            if (blockitemlist == null) {
                blockitemlist = new ArrayList<>();
            }

            BlockAdapter adaptor = new BlockAdapter(getApplicationContext(), blockitemlist);
            holder.expanded_listview.setAdapter(adaptor);
            holder.expanded_listview.setExpanded(true);
            // The extras section shows when the row has blocks or a non-empty extras list, and is
            // hidden otherwise.
            if (blockitemlist.size() != 0) {
                holder.extrais.setVisibility(View.VISIBLE);
            } else {
                if (list_extra == null) {
                    holder.extrais.setVisibility(View.GONE);
                } else {
                    if (list_extra.size() == 0) {
                        holder.extrais.setVisibility(View.GONE);
                    } else {
                        holder.extrais.setVisibility(View.VISIBLE);
                    }
                }


            }

            return convertView;
        }


        /**
         * Caches the row's views in the convertView tag so recycled rows skip the lookups.
         */
        class Holder {
            LinearLayout ll_blockitem;
            FlowLayout flow;
            ExpandableHeightListView expanded_listview;
            LinearLayout extra_single_r;

            LinearLayout extrais;
            ImageView divider_line;
            EditText extra_edittext;

            TextView add_price_e;
            LinearLayout showmore_L;
            TextView text, desc, cat_name, price_show;
            LinearLayout linear;
            ImageView icon;
        }
    }


    /**
     * Grid of one group's items in the overlay. Each icon starts a drag labelled "group" plus its
     * index, which AddDataToKart resolves through show_drag_postion.
     */
    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        List<GroupItem> list = new ArrayList<>();
        Context context;

        public CustomAdapter(Activity mainActivity, List<GroupItem> list) {

            context = mainActivity;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.drag_itemlist, null);
            holder.tv = (TextView) rowView.findViewById(R.id.textView1);
            holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            final ImageView drag = holder.img;
            final int pp = position;
            holder.img.setOnTouchListener(
                    new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ClipData.Item item = new ClipData.Item("group" + pp);
                            ClipData dragdata = new ClipData("" + pp, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

                            View.DragShadowBuilder shadow = new View.DragShadowBuilder(drag);
                            v.startDrag(dragdata, shadow, null, 0);
                            return false;
                        }

                    }
            );

            // Picasso loads and resizes the image to 150×150, showing the placeholder meanwhile.
            // Exceptions thrown while setting up the request are only printed.
            try {
                Picasso.with(context).
                        load(list.get(position).getImage()).resize(150, 150)
                        .placeholder(R.mipmap.noicon)
                        .into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.img.setTag(position + "");
            // Shows the name and price on two lines, such as "Cola" and then "$ 2.00".
            holder.tv.setText(list.get(position).getName() + "\n$ " + list.get(position).getPrice());


            return rowView;
        }

        public class Holder {
            TextView tv;
            ImageView img;
        }
    }

    /**
     * Filters a search reply against the saved locations. Only restaurants and items whose
     * location id matches a saved location marked available "1" are kept. check records whether
     * the reply had a restaurant list, which decides the adapter in onPostExecute.
     */
    class Async_updateDataAsLocation extends AsyncTask<Void, Void, Void> {
        Response_Search_Dish_Rest res;
        int check;
        List<ResponseSubDetail> found_rest = new ArrayList<>();
        List<ItemsGroup> found_items = new ArrayList<>();

        Async_updateDataAsLocation(Response_Search_Dish_Rest res) {
            this.res = res;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Results are collected in the task's own lists; onPostExecute puts them into
            // restlist and itemlist on the main thread, in place of what those lists held.
            List<ResponseSubDetail> restaurants = res.getRestaurant();
            List<ZoneLocations> savedLocations = session.getAllSavedLocations();

            if (res.getRestaurant() != null) {
                check = 1;
                for (int i = 0; i < restaurants.size(); i++) {
                    ResponseSubDetail rest = restaurants.get(i);
                    // Each restaurant is copied field by field, with computed open state, delivery
                    // fee and price level added.
                    ResponseSubDetail copy = new ResponseSubDetail();
                    copy.setAddress(rest.getAddress());
                    copy.setEmail(rest.getEmail());
                    copy.setImage(rest.getImage());
                    copy.setName(rest.getName());
                    copy.setPhone_number(rest.getPhone_number());
                    copy.setPricing_status(rest.getPricing_status());
                    copy.setRating(rest.getRating());
                    copy.setId(rest.getId());
                    copy.setLocation_id(rest.getLocation_id());
                    copy.setOpen(rest.getOpen());
                    copy.setClose(rest.getClose());
                    copy.setIsopened(help.compareZone(rest.getOpen(), rest.getClose()));
                    if (!copy.getIsopened()) {
                        // The fallback to the previous window here passes no name, unlike the
                        // detail screen's call.
                        copy.setIsopened(help.compareZone(rest.getPrev_open(), rest.getPrev_close()));
                    }
                    copy.setOrder_accept_status(rest.getOrder_accept_status());
                    // add stays 0 when no saved location matches, so restaurants in unknown
                    // locations are dropped.
                    int add = 0;
                    for (int jj = 0; jj < savedLocations.size(); jj++) {
                        if (savedLocations.get(jj).getLocation_id().equals(rest.getLocation_id())) {
                            copy.setDeliverfee_localend(savedLocations.get(jj).getCharges());
                            if (savedLocations.get(jj).getAvailable().equals("1")) {
                                add = 1;
                            } else {
                                add = 0;
                            }
                            break;
                        }
                    }

                    copy.setLatitude(rest.getLatitude());
                    copy.setLongitude(rest.getLongitude());

                    // Dollar-sign count as in getRestDetails: "$$$" gives "3".
                    copy.setPrice_status_val(rest.getPricing_status().length() - rest.getPricing_status().replace("$", "").length() + "");
                    if (add == 1) {
                        found_rest.add(copy);
                    }
                }
            } else {
                check = 0;
            }

            // Items follow the same location rule, but the reply's objects are kept as they are
            // rather than copied.
            List<ItemsGroup> itemlist_first = res.getItems();
            for (int kk = 0; kk < itemlist_first.size(); kk++) {
                int add = 0;
                for (int jj = 0; jj < savedLocations.size(); jj++) {
                    if (savedLocations.get(jj).getLocation_id().equals(itemlist_first.get(kk).getLocation_id())) {
                        if (savedLocations.get(jj).getAvailable().equals("1")) {
                            add = 1;
                        } else {
                            add = 0;
                        }
                        break;
                    }
                }


                if (add == 1) {
                    found_items.add(itemlist_first.get(kk));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the main thread, so the lists the adapters hold change only here, just
            // before an adapter is set again.
            restlist.clear();
            restlist.addAll(found_rest);
            itemlist.clear();
            itemlist.addAll(found_items);
            if (check == 1) {

                update_list();
            } else {

                listsearch.setAdapter(new Adapter_search_items(StartNewSearchActivity.this, itemlist));
            }
            super.onPostExecute(aVoid);
        }


    }
}
