/*
 * Runs a filter screen with two panes: a cuisine list fetched from the server, and a "more
 * filters" pane holding a sort choice, a star level and a price level. onCreate calls find_id to
 * bind views and listeners, then update_defaultvale to restore the saved choices from
 * SessionManager by simulating clicks, then api_filter_items to load cuisines and pre-select the
 * saved ones in the adapter. The send button turns the adapter's selected positions into a
 * comma-joined cuisine id string and saves it with the star level, price level and sort label. It
 * then finishes with RESULT_OK. A notification receiver is registered only between onResume and
 * onPause.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvarix.foex.Adapter.Adapter_Recycler_Filter;
import com.syvarix.foex.Model.ResponseFilter;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.RecyclerItemClickListener;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so onClick switches on the view id for every view that
 * find_id wires to it.
 */
public class FilterActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Holds the selected row positions; getSelected_id returns them as strings, which the send
     * branch parses with Integer.valueOf.
     */
    Adapter_Recycler_Filter rec_adapter;

    /**
     * progress_R stays visible until a successful cuisine load hides it, and the send branch uses
     * its visibility as the "data loaded" flag.
     */
    RelativeLayout cuisines_R, morefiltr_R, progress_R, p1_R, p2_R, p3_R, p4_R, p5_R;

    TextView shome, sel_efe_1, sel_efe_2, sendbutt, def, reset, pr_asc, pr_desc, pr_rn, pr_rat, pr_dm, pr_df;

    /**
     * Cuisine ids as strings, appended in api_filter_items in the same order as dlist rows, so an
     * adapter position maps straight to an id.
     */
    ArrayList<String> cuisine_id_list;

    RelativeLayout sort_Rel;

    ImageView back;
    ImageView s1, s2, s3, s4, s5;
    /**
     * Chosen star level, 0 meaning none and 1 to 5 meaning that many stars; saved as a string when
     * sending.
     */
    int selstar = 0;

    /**
     * Chosen price level, using the same 0 to 5 range and toggle rules as selstar.
     */
    int seldoll = 0;
    /**
     * Plain look of each price level; it is paired with the matching layout in the next line, and
     * exactly one of each pair is visible.
     */
    LinearLayout bac1_dollor, bac2_dollor, bac3_dollor, bac4_dollor, bac5_dollor;
    /**
     * Selected look of each price level; levels 1 up to seldoll show this layout and the rest show
     * the plain one.
     */
    LinearLayout bac1_dollor_sel, bac2_dollor_sel, bac3_dollor_sel, bac4_dollor_sel, bac5_dollor_sel;

    /**
     * Drop-down of sort options; def toggles it and picking any option hides it.
     */
    LinearLayout dialog;


    HelperClass help;
    SessionManager manager;

    /**
     * One row per cuisine, in server order. The row index is the adapter position and the index
     * into cuisine_id_list.
     */
    ArrayList<HashMap<String, String>> dlist = new ArrayList<>();
    /**
     * Cuisine ids from the last saved filter, split from a comma string such as "12,5" into
     * ["12","5"]; it is only read through contains.
     */
    List<String> savedItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Must exist before the API callback appends to it.
        cuisine_id_list = new ArrayList<>();

        // find_id must run first: update_defaultvale clicks views and reads manager, and both are
        // set up only in find_id.
        find_id();
        update_defaultvale();

        // Without a network the list never loads and progress_R stays visible, so the send button
        // only shows the wait toast.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            api_filter_items();
        } else {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
        }
        // Sets mApplication, which onResume and onUserInteraction use; onCreate always runs before
        // onResume, so it is set in time.
        add_screenSaver();
    }

    /**
     * Restores saved state by calling performClick, so the onClick handlers set the fields and
     * images. For example, a saved star value of "3" clicks s3; selstar is still 0, so the handler
     * sets it to 3 and colours three stars. A value outside 1 to 5, such as 0, matches no case and
     * leaves nothing selected. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void update_defaultvale() {
        HashMap<String, String> filter_details = manager.getFilterDetails();

        // Restores the sort label, which is also the exact text that gets saved again on send.
        def.setText(filter_details.get("default_sel"));
        String items_sel = filter_details.get("items_sel");

        // Set here, before api_filter_items is even called, so the list is ready whenever the
        // response arrives.
        savedItemList = Arrays.asList(items_sel.split(","));
        switch (Integer.valueOf(filter_details.get("star_sel"))) {
            case 1:
                s1.performClick();
                break;
            case 2:
                s2.performClick();
                break;
            case 3:
                s3.performClick();
                break;
            case 4:
                s4.performClick();
                break;
            case 5:
                s5.performClick();
                break;
        }


        switch (Integer.valueOf(filter_details.get("dol_sel"))) {
            case 1:
                p1_R.performClick();
                break;
            case 2:
                p2_R.performClick();
                break;
            case 3:
                p3_R.performClick();
                break;
            case 4:
                p4_R.performClick();
                break;
            case 5:
                p5_R.performClick();
                break;
        }
        // The pr_df sort option is offered only when the delivery selection is exactly "Delivery";
        // otherwise it is hidden so it cannot be picked.
        if (manager.getDeliverySelection().equals("Delivery")) {
            pr_df.setVisibility(View.VISIBLE);
        } else {
            pr_df.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the cuisine list. dlist, cuisine_id_list and the adapter's selected positions are
     * filled in the same loop, so index i means the same cuisine in all three.
     */
    private void api_filter_items() {
        // Starts from an empty row list, because the callback only appends.
        dlist.clear();

        final ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, so the views can be touched inside it.
        Call<ResponseFilter> call = apiService.filterItems("YOUR_SECURE_CODE");
        call.enqueue(new Callback<ResponseFilter>() {
            @Override
            public void onResponse(Call<ResponseFilter> call, Response<ResponseFilter> response) {
                ResponseFilter res = response.body();
                help.printObjectValue(res);
                // No answer body (an HTTP error) or a status of "0" is treated as an error. The
                // list stays empty and progress_R stays visible.
                if (res == null || res.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), "Api response error");
                } else {
                    System.out.println("========filter response" + new Gson().toJson(res));
                    // Hiding the spinner is also what unlocks the send button.
                    progress_R.setVisibility(View.GONE);
                    // Example: cuisines with ids 4 and 9 and a saved list of ["9"] give
                    // cuisine_id_list ["4","9"], two dlist rows, and addSelected_id_onApi(1).
                    for (int i = 0; i < res.getCuisines().size(); i++) {
                        cuisine_id_list.add(String.valueOf(res.getCuisines().get(i).getCuisine_id()));
                        HashMap<String, String> hash = new HashMap<>();
                        hash.put("key_name", res.getCuisines().get(i).getCuisine_name());
                        hash.put("key_value", String.valueOf(res.getCuisines().get(i).getTotal_count()));
                        // Ids are compared as strings. Send writes them trimmed and joined with
                        // bare commas, so the saved string splits back into values that match
                        // String.valueOf of the id.
                        if (savedItemList.contains(String.valueOf(res.getCuisines().get(i).getCuisine_id()))) {
                            rec_adapter.addSelected_id_onApi(i);
                        }
                        dlist.add(hash);
                    }
                    // One full refresh after all rows are added, instead of one per row.
                    rec_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseFilter> call, Throwable t) {
                // On a transport failure progress_R stays visible, so sending stays blocked until
                // the screen is reopened.
                Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
            }
        });

    }

    private void find_id() {
        manager = new SessionManager(this);
        // The adapter gets this exact dlist instance; api_filter_items fills it in place, so
        // replacing dlist with a new list would leave the adapter showing the old one.
        rec_adapter = new Adapter_Recycler_Filter(this, dlist);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(rec_adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Records the tapped row's position in the adapter. On send, these
                        // positions are turned into cuisine ids through cuisine_id_list.
                        rec_adapter.addSelected_id(position);
                    }
                })
        );


        sendbutt = (TextView) findViewById(R.id.sendbutt);
        sendbutt.setOnClickListener(this);

        progress_R = (RelativeLayout) findViewById(R.id.progress_R);

        help = new HelperClass();

        pr_asc = (TextView) findViewById(R.id.pr_asc);
        pr_desc = (TextView) findViewById(R.id.pr_desc);
        pr_rat = (TextView) findViewById(R.id.pr_rat);
        pr_dm = (TextView) findViewById(R.id.pr_dm);
        pr_rn = (TextView) findViewById(R.id.pr_rn);
        pr_df = (TextView) findViewById(R.id.pr_df);
        pr_asc.setOnClickListener(this);
        pr_desc.setOnClickListener(this);
        pr_rat.setOnClickListener(this);
        pr_dm.setOnClickListener(this);
        pr_rn.setOnClickListener(this);
        pr_df.setOnClickListener(this);

        reset = (TextView) findViewById(R.id.reset);
        reset.setOnClickListener(this);

        s1 = (ImageView) findViewById(R.id.s1);
        s2 = (ImageView) findViewById(R.id.s2);
        s3 = (ImageView) findViewById(R.id.s3);
        s4 = (ImageView) findViewById(R.id.s4);
        s5 = (ImageView) findViewById(R.id.s5);

        bac1_dollor = (LinearLayout) findViewById(R.id.bac1_dollor);
        bac2_dollor = (LinearLayout) findViewById(R.id.bac2_dollor);
        bac3_dollor = (LinearLayout) findViewById(R.id.bac3_dollor);
        bac4_dollor = (LinearLayout) findViewById(R.id.bac4_dollor);
        bac5_dollor = (LinearLayout) findViewById(R.id.bac5_dollor);

        bac1_dollor_sel = (LinearLayout) findViewById(R.id.bac1_dollor_sel);
        bac2_dollor_sel = (LinearLayout) findViewById(R.id.bac2_dollor_sel);
        bac3_dollor_sel = (LinearLayout) findViewById(R.id.bac3_dollor_sel);
        bac4_dollor_sel = (LinearLayout) findViewById(R.id.bac4_dollor_sel);
        bac5_dollor_sel = (LinearLayout) findViewById(R.id.bac5_dollor_sel);

        p1_R = (RelativeLayout) findViewById(R.id.p1_R);
        p2_R = (RelativeLayout) findViewById(R.id.p2_R);
        p3_R = (RelativeLayout) findViewById(R.id.p3_R);
        p4_R = (RelativeLayout) findViewById(R.id.p4_R);
        p5_R = (RelativeLayout) findViewById(R.id.p5_R);
        p1_R.setOnClickListener(this);
        p2_R.setOnClickListener(this);
        p3_R.setOnClickListener(this);
        p4_R.setOnClickListener(this);
        p5_R.setOnClickListener(this);

        dialog = (LinearLayout) findViewById(R.id.dialog);
        // The sort drop-down starts hidden, and the def label opens it.
        dialog.setVisibility(View.GONE);
        sort_Rel = (RelativeLayout) findViewById(R.id.sort_Rel);
        cuisines_R = (RelativeLayout) findViewById(R.id.cuisines_R);
        morefiltr_R = (RelativeLayout) findViewById(R.id.morefiltr_R);
        sel_efe_1 = (TextView) findViewById(R.id.sel_efe_1);
        sel_efe_2 = (TextView) findViewById(R.id.sel_efe_2);
        def = (TextView) findViewById(R.id.def);
        shome = (TextView) findViewById(R.id.shome);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        def.setOnClickListener(this);
        morefiltr_R.setOnClickListener(this);
        cuisines_R.setOnClickListener(this);

        s1.setOnClickListener(this);
        s2.setOnClickListener(this);
        s3.setOnClickListener(this);
        s4.setOnClickListener(this);
        s5.setOnClickListener(this);
        // Opens the cuisines pane first. This must come last because the handler touches
        // recyclerView, sort_Rel, shome and both tab views, which must already be found.
        cuisines_R.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.sendbutt:
                // A visible spinner means the cuisines never loaded or are still loading, so
                // positions could not be mapped to ids yet.
                if (progress_R.getVisibility() == View.VISIBLE) {
                    Utils.show_Toast(getApplicationContext(), "Please wait till load data");
                } else {

                    //apply filter by activity resultcode

                    ArrayList<String> selected = rec_adapter.getSelected_id();
                    String cuisine_ids = "";
                    // Maps each selected position to its id. Example: selected ["2","0"] with
                    // cuisine_id_list ["4","9","11"] gives "11,4"; the order follows the adapter's
                    // selection order, and no selection gives an empty string.
                    for (int k = 0; k < selected.size(); k++) {
                        if (k == 0) {
                            cuisine_ids = cuisine_id_list.get(Integer.valueOf(selected.get(k))).trim();
                        } else {
                            cuisine_ids = cuisine_ids + "," + cuisine_id_list.get(Integer.valueOf(selected.get(k))).trim();
                        }
                    }
                    System.out.println("========key_namekey_namekey_name============" + cuisine_ids);
                    // save the selected filter items
                    manager.updateFilterSelected(String.valueOf(selstar), String.valueOf(seldoll), def.getText().toString(), cuisine_ids);

                    // The caller gets a "result" extra of "done" along with RESULT_OK.
                    Intent in = new Intent();
                    in.putExtra("result", "done");
                    setResult(Activity.RESULT_OK, in);
                    finish();
                    // Called right after finish so the exit uses these animations, the same ones
                    // used by onBackPressed.
                    overridePendingTransition(R.anim.left, R.anim.right);

                }
                break;
            case R.id.reset:
                // Reset acts only on the pane that is showing: the cuisine pane clears the
                // adapter's selections, and the other pane resets the sort label, price level and
                // stars.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    rec_adapter.clearselected();
                    rec_adapter.notifyDataSetChanged();
                } else {
                    // Sets the literal "Default" label, not a resource string, and this text is
                    // what gets saved if the user then sends.
                    def.setText("Default");
                    seldoll = 0;
                    selstar = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                }

                break;
            case R.id.cuisines_R:
                // The active tab is drawn white and the other one grey; the next case mirrors this
                // for the other pane.
                sel_efe_1.setBackgroundColor(Color.WHITE);
                sel_efe_2.setBackgroundColor(Color.parseColor("#B4B4B4"));
                recyclerView.setVisibility(View.VISIBLE);
                sort_Rel.setVisibility(View.GONE);
                shome.setVisibility(View.VISIBLE);
                break;
            case R.id.morefiltr_R:
                sel_efe_2.setBackgroundColor(Color.WHITE);
                sel_efe_1.setBackgroundColor(Color.parseColor("#B4B4B4"));
                recyclerView.setVisibility(View.GONE);
                sort_Rel.setVisibility(View.VISIBLE);
                shome.setVisibility(View.GONE);
                break;
            case R.id.def:
                // def works as an open and close toggle for the sort drop-down.
                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                } else {
                    dialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pr_desc:
                // Each sort option copies its own visible text into def, and that text is what
                // send saves.
                def.setText(pr_desc.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.pr_asc:
                def.setText(pr_asc.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.pr_rat:
                def.setText(pr_rat.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.pr_df:
                def.setText(pr_df.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.pr_rn:
                def.setText(pr_rn.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.pr_dm:
                def.setText(pr_dm.getText().toString());
                dialog.setVisibility(View.GONE);
                break;
            case R.id.s1:
                // Tapping the current star level clears it; any other tap sets that level. For
                // example, s3 with selstar 1 sets 3 and colours stars 1 to 3, while s3 with
                // selstar 3 sets 0 and greys all five. s1 through s5 all follow this pattern.
                if (selstar == 1) {
                    selstar = 0;
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                } else {
                    selstar = 1;
                    s1.setImageResource(R.mipmap.star_yellow);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                }

                break;
            case R.id.s2:
                if (selstar == 2) {
                    selstar = 0;
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                } else {
                    selstar = 2;
                    s1.setImageResource(R.mipmap.star_yellow);
                    s2.setImageResource(R.mipmap.star_yellow);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                }
                break;
            case R.id.s3:
                if (selstar == 3) {
                    selstar = 0;
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                } else {
                    selstar = 3;
                    s1.setImageResource(R.mipmap.star_yellow);
                    s2.setImageResource(R.mipmap.star_yellow);
                    s3.setImageResource(R.mipmap.star_yellow);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                }
                break;
            case R.id.s4:
                if (selstar == 4) {
                    selstar = 0;
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                } else {
                    selstar = 4;
                    s1.setImageResource(R.mipmap.star_yellow);
                    s2.setImageResource(R.mipmap.star_yellow);
                    s3.setImageResource(R.mipmap.star_yellow);
                    s4.setImageResource(R.mipmap.star_yellow);
                    s5.setImageResource(R.mipmap.star_grey);
                }
                break;
            case R.id.s5:
                if (selstar == 5) {
                    selstar = 0;
                    s1.setImageResource(R.mipmap.star_grey);
                    s2.setImageResource(R.mipmap.star_grey);
                    s3.setImageResource(R.mipmap.star_grey);
                    s4.setImageResource(R.mipmap.star_grey);
                    s5.setImageResource(R.mipmap.star_grey);
                } else {
                    selstar = 5;
                    s1.setImageResource(R.mipmap.star_yellow);
                    s2.setImageResource(R.mipmap.star_yellow);
                    s3.setImageResource(R.mipmap.star_yellow);
                    s4.setImageResource(R.mipmap.star_yellow);
                    s5.setImageResource(R.mipmap.star_yellow);
                }
                break;

            case R.id.p1_R:
                // Tapping the current price level clears it; otherwise levels 1 up to the tapped
                // one show their selected layout. For example, p2 with seldoll 0 sets 2 and swaps
                // layouts 1 and 2. p1_R through p5_R all follow this pattern.
                if (seldoll == 1) {
                    seldoll = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                } else {
                    seldoll = 1;
                    bac1_dollor.setVisibility(View.GONE);
                    bac1_dollor_sel.setVisibility(View.VISIBLE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                }
                break;
            case R.id.p2_R:
                if (seldoll == 2) {
                    seldoll = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                } else {
                    seldoll = 2;
                    bac1_dollor.setVisibility(View.GONE);
                    bac1_dollor_sel.setVisibility(View.VISIBLE);
                    bac2_dollor.setVisibility(View.GONE);
                    bac2_dollor_sel.setVisibility(View.VISIBLE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                }
                break;
            case R.id.p3_R:
                if (seldoll == 3) {
                    seldoll = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                } else {
                    seldoll = 3;
                    bac1_dollor.setVisibility(View.GONE);
                    bac1_dollor_sel.setVisibility(View.VISIBLE);
                    bac2_dollor.setVisibility(View.GONE);
                    bac2_dollor_sel.setVisibility(View.VISIBLE);
                    bac3_dollor.setVisibility(View.GONE);
                    bac3_dollor_sel.setVisibility(View.VISIBLE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                }
                break;
            case R.id.p4_R:
                if (seldoll == 4) {
                    seldoll = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                } else {
                    seldoll = 4;
                    bac1_dollor.setVisibility(View.GONE);
                    bac1_dollor_sel.setVisibility(View.VISIBLE);
                    bac2_dollor.setVisibility(View.GONE);
                    bac2_dollor_sel.setVisibility(View.VISIBLE);
                    bac3_dollor.setVisibility(View.GONE);
                    bac3_dollor_sel.setVisibility(View.VISIBLE);
                    bac4_dollor.setVisibility(View.GONE);
                    bac4_dollor_sel.setVisibility(View.VISIBLE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                }
                break;
            case R.id.p5_R:
                if (seldoll == 5) {
                    seldoll = 0;
                    bac1_dollor.setVisibility(View.VISIBLE);
                    bac1_dollor_sel.setVisibility(View.GONE);
                    bac2_dollor.setVisibility(View.VISIBLE);
                    bac2_dollor_sel.setVisibility(View.GONE);
                    bac3_dollor.setVisibility(View.VISIBLE);
                    bac3_dollor_sel.setVisibility(View.GONE);
                    bac4_dollor.setVisibility(View.VISIBLE);
                    bac4_dollor_sel.setVisibility(View.GONE);
                    bac5_dollor.setVisibility(View.VISIBLE);
                    bac5_dollor_sel.setVisibility(View.GONE);
                } else {
                    seldoll = 5;
                    bac1_dollor.setVisibility(View.GONE);
                    bac1_dollor_sel.setVisibility(View.VISIBLE);
                    bac2_dollor.setVisibility(View.GONE);
                    bac2_dollor_sel.setVisibility(View.VISIBLE);
                    bac3_dollor.setVisibility(View.GONE);
                    bac3_dollor_sel.setVisibility(View.VISIBLE);
                    bac4_dollor.setVisibility(View.GONE);
                    bac4_dollor_sel.setVisibility(View.VISIBLE);
                    bac5_dollor.setVisibility(View.GONE);
                    bac5_dollor_sel.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }


    /**
     * Passes each matching broadcast to NotificationDialogHandler, with this activity as the host
     * for the dialog.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            // show your dialog
            new NotificationDialogHandler().showDialog(notificationIntent, FilterActivity.this);
        }
    };

    /************************
     * Show Screen Saver
     ******************************/



    ApplicationClass mApplication;

    private void add_screenSaver() {
        // The cast needs the application object to be an ApplicationClass; any other type throws
        // ClassCastException here.
        mApplication = (ApplicationClass) getApplicationContext();
    }

    @Override
    public void onUserInteraction() {

        super.onUserInteraction();
        // Android calls this before dispatching each key, touch or trackball event, so every
        // interaction also calls removeCallBack.
        mApplication.removeCallBack();
    }

    @Override
    protected void onResume() {
        // Points the application at this activity and calls removeCallBack each time the screen
        // returns to the foreground.
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        // The action string comes from a resource, so senders must broadcast that same action for
        // the dialog to show.
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }

    class Data {
        String secure_code;

        public Data(String secure_code) {
            this.secure_code = secure_code;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the activity ref and the exit animation
        // are applied after that.
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left, R.anim.right);
    }
}
