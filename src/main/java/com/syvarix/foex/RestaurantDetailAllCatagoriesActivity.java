/*
 * Shows one restaurant's menu and lets the user drag items onto the cart area to add them.
 * onCreate reads the restaurant from the intent, fills the header, installs the drop listener and,
 * when the network is up, fetches the menu. The response is flattened into itemlist, which the
 * sticky menu list reads. A drop carries "list"+index or "group"+index as text, and AddDataToKart
 * turns it into a cart row in the database after checking the cart against this restaurant.
 * show_drag_postion, drag_data_global and specEditText carry state between the group grid, the
 * drop and the confirm dialog.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.squareup.picasso.Picasso;
import com.syvarix.foex.Adapter.Adapter_MenuCatName;
import com.syvarix.foex.Dialog.Dialog_MessageShow;
import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.Model.GroupItem;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Model.ItemsGroup;
import com.syvarix.foex.Model.ResponseBlockItems;
import com.syvarix.foex.Model.ResponseRestaurentDetail;
import com.syvarix.foex.Model.ResponseRestaurentSubCatagories;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.StickyHeader.TestBaseAdapterDemo;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.SessionManager;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * One restaurant's menu: the categories on the side, all items under sticky category headers,
 * the group grid, and the cart area that takes the dragged items.
 */
public class RestaurantDetailAllCatagoriesActivity extends Activity implements View.OnClickListener {
    StickyListHeadersListView list_menu;
    ListView list_cat;
    ImageView back, star1, star2, star3, star4, star5;
    TextView restname, address, search_T, price, close;
    RelativeLayout cartrel;
    LinearLayout dialog_drag;
    GridView gv;
    SessionManager session;
    DatabaseHandler db;
    HelperClass help;
    ApplicationClass mApplication;
    /**
     * Deserialized from the "ResponseSubDetail" extra; find_id reads its name, address and rating
     * at once, so the extra must be present.
     */
    ResponseSubDetail selected_restaurentdata;
    /**
     * The tax string from the detail response; it stays null until that arrives. It is saved to
     * the session on each add and passed to the search screen.
     */
    String tax;
    /**
     * All items of all categories in response order; the indexes in "list" drops and in
     * set_dialog_visible point into this list.
     */
    List<ItemsGroup> itemlist = new ArrayList<>();
    List<ResponseRestaurentSubCatagories> catagories = new ArrayList<>();
    TestBaseAdapterDemo adapter;
    Adapter_MenuCatName cat_adapter;
    /**
     * Index in itemlist of the group whose grid is open; it stays -1 until set_dialog_visible
     * runs, and each "group" drop reads the group from it.
     */
    int show_drag_postion = -1;
    /**
     * The last dropped text, kept so confirmDialog_MessageShow can replay it after clearing the
     * cart.
     */
    String drag_data_global;
    // the instruction field of the menu row whose drag started last
    public EditText specEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        // Must be read before find_id, which fills the header from it.
        selected_restaurentdata = (ResponseSubDetail) getIntent().getSerializableExtra("ResponseSubDetail");
        find_id();
        add_drop_listener();
        // The fetch is tried only once; without network the lists stay empty and adapter and
        // cat_adapter stay null.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            getRestDetails();
        } else {
            Utils.show_Toast(getApplicationContext(), getResources().getString(R.string.network_error));
        }
        add_screenSaver();
    }

    private void find_id() {
        help = new HelperClass();
        session = new SessionManager(this);
        db = new DatabaseHandler(this);
        back = (ImageView) findViewById(R.id.menu);
        back.setOnClickListener(this);
        restname = (TextView) findViewById(R.id.restname);
        address = (TextView) findViewById(R.id.address);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        star4 = (ImageView) findViewById(R.id.star4);
        star5 = (ImageView) findViewById(R.id.star5);
        restname.setText(selected_restaurentdata.getName());
        address.setText(selected_restaurentdata.getAddress());
        // Integer.valueOf needs a whole-number string: "4" yields 4 for update_star_rating, while
        // "4.5" throws.
        help.update_star_rating(star1, star2, star3, star4, star5, Integer.valueOf(selected_restaurentdata.getRating()));
        search_T = (TextView) findViewById(R.id.search_T);
        search_T.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        cartrel = (RelativeLayout) findViewById(R.id.cartrel);
        cartrel.setOnClickListener(this);
        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        dialog_drag = (LinearLayout) findViewById(R.id.dialog_drag);
        gv = (GridView) findViewById(R.id.grid1);
        list_menu = (StickyListHeadersListView) findViewById(R.id.list_menu);
        list_cat = (ListView) findViewById(R.id.list_cat);
        list_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                cat_adapter.updateSelected(pos);
                // list_menu scrolls to the position that the adapter's getEffectPos returns for
                // the tapped category index.
                list_menu.setSelection(adapter.getEffectPos(pos));
            }
        });
    }

    private void getRestDetails() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The body is the inner Data class, which also adds the value of
        // help.getDefaultTimeZone().
        Call<ResponseRestaurentDetail> call = apiService.api_restaurant_detail(new Data("YOUR_SECURE_CODE", selected_restaurentdata.getId()));
        call.enqueue(new Callback<ResponseRestaurentDetail>() {
            @Override
            public void onResponse(Call<ResponseRestaurentDetail> call, Response<ResponseRestaurentDetail> response) {
                // Retrofit's body() is null for a non-success HTTP status, so null is checked
                // before getStatus.
                ResponseRestaurentDetail res = response.body();
                help.printObjectValue(res);
                if (res == null) {
                    Utils.show_Toast(getApplicationContext(), "Api Response Error");
                } else if (res.getStatus().equals("0")) {
                    Utils.show_Toast(getApplicationContext(), Utils.check_null(res.getMessage()));
                } else {
                    tax = res.getTax();
                    catagories = res.getCategories();
                    // Cleared so a later response does not append to the items of an earlier one.
                    itemlist.clear();
                    // Every item carries its category's index and name, which the sticky headers
                    // and the category jump read.
                    for (int i = 0; i < catagories.size(); i++) {
                        List<ItemsGroup> items = catagories.get(i).getItems();
                        for (int j = 0; j < items.size(); j++) {
                            items.get(j).setHeader_pos(i);
                            items.get(j).setHeader_name(catagories.get(i).getName());
                            itemlist.add(items.get(j));
                        }
                    }
                    // The menu adapter also receives this activity; adapter and cat_adapter are
                    // null until this point, so the category tap and AddDataToKart rely on a
                    // response having arrived.
                    adapter = new TestBaseAdapterDemo(RestaurantDetailAllCatagoriesActivity.this, itemlist, RestaurantDetailAllCatagoriesActivity.this);
                    list_menu.setAdapter(adapter);
                    cat_adapter = new Adapter_MenuCatName(RestaurantDetailAllCatagoriesActivity.this, catagories);
                    list_cat.setAdapter(cat_adapter);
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
     * Shows the cart total from the database. If getKartTotal throws, "0.0" is shown instead. It
     * is called from onResume and after each successful add.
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
     * Opens the grid of the group at pos_s; later "group" drops index into this group.
     */
    public void set_dialog_visible(int pos_s) {
        help.hideSoftKeyboard(this);
        dialog_drag.setVisibility(View.VISIBLE);
        show_drag_postion = pos_s;
        // The grid reads this group's own item list, so a "group"+n drop maps to element n of that
        // same list.
        gv.setAdapter(new GroupGridAdapter(itemlist.get(pos_s).getGroup_items()));
    }

    private void add_drop_listener() {
        cartrel.setOnDragListener(new View.OnDragListener() {
            // Each drag event returns true so the cart area keeps receiving events for the drag;
            // only ACTION_DROP acts.
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    // "list"+pos from the menu rows, "group"+pos from the grid; kept so the
                    // confirm dialog can replay the drop.
                    drag_data_global = (String) event.getClipData().getItemAt(0).getText();
                    AddDataToKart(drag_data_global);
                }
                return true;
            }
        });
    }

    /**
     * Turns a drop text into one new cart row. If checkKartRestaurentId rejects this restaurant, a
     * confirm dialog with code 1 opens and nothing is added. "group"+n adds element n of the open
     * group with quantity "1" and no extras. "list"+n adds itemlist element n with its selected
     * extras, blocks and instruction text, then clears those selections. On success the restaurant
     * and tax go to the session, the total is refreshed and the menu is redrawn.
     */
    public void AddDataToKart(String dragdata) {
        if (!session.checkKartRestaurentId(selected_restaurentdata.getId())) {
            new Dialog_MessageShow(this, getResources().getString(R.string.message_cancel_kart), 1).show();
            return;
        }
        long rowInserted;
        // Any text containing "group" takes this branch; every other text is read as "list" plus
        // an index.
        if (dragdata.contains("group")) {
            ItemsGroup group = itemlist.get(show_drag_postion);
            // "group3" gives index 3; show_drag_postion must already point at a group, which means
            // set_dialog_visible has run.
            GroupItem gi = group.getGroup_items().get(Integer.valueOf(dragdata.replace("group", "")));
            String item_price = gi.getPrice();
            // Whole prices get ".00" appended: "12" becomes "12.00", while "12.5" is kept as it
            // is.
            if (!item_price.contains(".")) {
                item_price = item_price + ".00";
            }
            // The stored name is the item name followed by the group name in parentheses.
            rowInserted = db.addKartItem(new Gs_Kart_Items(gi.getId(), gi.getName() + " (" + group.getName() + ")",
                    "1", item_price, "", "", "0", "", "", "", ""));
        } else {
            // "list5" gives itemlist element 5.
            ItemsGroup it = itemlist.get(Integer.valueOf(dragdata.replace("list", "")));
            ArrayList<String> extranname = new ArrayList<>();
            ArrayList<String> extraprice = new ArrayList<>();
            ArrayList<String> extraquantity = new ArrayList<>();
            float extras_total = 0.0f;
            List<ExtrasItem> list_extra = it.getExtras();
            for (int jj = 0; list_extra != null && jj < list_extra.size(); jj++) {
                ExtrasItem ex = list_extra.get(jj);
                if (ex.getSel() == 1) {
                    // A price containing a dot is parsed as a float, otherwise Utils.blankInteger
                    // converts it. Each chosen extra is counted once, so extras at "1.50" and
                    // "0.75" give 2.25.
                    extras_total = extras_total + (ex.getPrice().contains(".") ? Float.valueOf(ex.getPrice()) : Utils.blankInteger(ex.getPrice()));
                    // Each chosen extra starts at quantity 1, in the "name//qty" form
                    // MenuItemActivity parses and edits.
                    extranname.add(ex.getName() + "//" + 1);
                    extraprice.add(ex.getPrice());
                    extraquantity.add(ex.getMax_quantity());
                    // Cleared after copying, so the next drag of the same item starts with no
                    // extras chosen.
                    ex.setSel(0);
                }
            }
            String item_price = it.getPrice();
            if (!item_price.contains(".")) {
                item_price = item_price + ".00";
            }
            // Every block with items is stored; its id goes into "id//1" only when one of its
            // items is selected.
            List<Blockitems> blockitem_selected = new ArrayList<>();
            ArrayList<String> selected_block_id = new ArrayList<>();
            float block_total_price = 0.0f;
            List<Blockitems> blockitem = it.getBlock_detail();
            for (int i = 0; blockitem != null && i < blockitem.size(); i++) {
                Blockitems block = blockitem.get(i);
                if (block.getItems().size() == 0) {
                    continue;
                }
                ArrayList<String> select_items = new ArrayList<>();
                for (int j = 0; j < block.getItems().size(); j++) {
                    ResponseBlockItems bi = block.getItems().get(j);
                    if (bi.getSelected()) {
                        select_items.add(bi.getName());
                        // Choices in all blocks add to one total: choices at "1.00" and "0.50"
                        // give 1.5. A price that parseFloat cannot read throws.
                        block_total_price = block_total_price + Float.parseFloat(bi.getPrice());
                        bi.setSelected(false);
                    }
                }
                if (select_items.size() > 0) {
                    // Block "7" adds "7//1" once, however many of its choices are picked.
                    selected_block_id.add(block.getId() + "//" + "1");
                }
                // The chosen names are joined as "a, b" by toString with the brackets removed; a
                // block with no choice stores "".
                block.setSelctitemcomaaseprated(select_items.toString().replace("[", "").replace("]", ""));
                block.setTotalpricecommaseperated(block.getBlockitemstotal() + "");
                blockitem_selected.add(block);
                block.setSelectcount(0);
            }
            rowInserted = db.addKartItem(new Gs_Kart_Items(it.getId(), it.getName(), "1", item_price,
                    extranname.toString().replace("[", "").replace("]", ""),
                    extraprice.toString().replace("[", "").replace("]", ""), extras_total + "", specEditText.getText().toString(),
                    help.convertArrayListToString(selected_block_id), String.valueOf(block_total_price),
                    help.convertArrayListToString(extraquantity)));
            // -1 means the insert failed. Blocks are stored only for a real row, keyed by its id
            // as a string and stamped with help.getDateTime().
            if (rowInserted != -1 && blockitem_selected.size() != 0) {
                db.addblockItem(blockitem_selected, help.getDateTime(), rowInserted + "");
            }
            if (rowInserted != -1) {
                // The instruction text is cleared only once it is saved in a row.
                specEditText.setText("");
            }
        }
        System.out.println("=====AddDataToKart=====" + dragdata + " row " + rowInserted);
        // A failed insert returns here, so the session, total and menu are left as they were.
        if (rowInserted == -1) {
            Utils.show_Toast(getApplicationContext(), "Db error not able to add");
            return;
        }
        // Reached only after a successful insert, so a failed first add records no restaurant in
        // the session.
        session.saveRestaurentId(selected_restaurentdata.getId(), selected_restaurentdata, tax);
        Utils.show_Toast(getApplicationContext(), "Added in cart");
        updateKart();
        // Redraws the menu rows from itemlist, whose selections were cleared above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Code 1: the cart held another restaurant's items; it is emptied and the drop replayed.
     */
    public void confirmDialog_MessageShow(int i) {
        switch (i) {
            case 1:
                // The cart rows and the saved restaurant are both cleared before the replay, which
                // then runs the whole check again on drag_data_global.
                db.clearCart();
                session.clearRestaurentSaved();
                AddDataToKart(drag_data_global);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent in;
        switch (view.getId()) {
            case R.id.close:
                dialog_drag.setVisibility(View.GONE);
                break;
            case R.id.search_T:
                in = new Intent(getApplicationContext(), StartNewSearchActivity.class);
                // The search screen gets status "2", the tax and this restaurant object.
                in.putExtra("status", "2");
                in.putExtra("tax", tax);
                in.putExtra("ResponseSubDetail", selected_restaurentdata);
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.cartrel:
                in = new Intent(getApplicationContext(), YourOrderActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.menu:
                onBackPressed();
                break;
        }
    }

    /**
     * Request body for the detail call. Its constructor reads help, so find_id must have run
     * before getRestDetails builds it.
     */
    class Data {
        String secure_code, restaurant_id, timezone;

        public Data(String secure_code, String id) {
            this.secure_code = secure_code;
            restaurant_id = id;
            timezone = help.getDefaultTimeZone();
            help.printObjectValue(this);
        }
    }

    /**
     * The open group's items; each picture starts a "group"+position drag.
     */
    class GroupGridAdapter extends BaseAdapter {
        List<GroupItem> list;

        GroupGridAdapter(List<GroupItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused.
            View rowView = LayoutInflater.from(RestaurantDetailAllCatagoriesActivity.this).inflate(R.layout.drag_itemlist, parent, false);
            TextView tv = (TextView) rowView.findViewById(R.id.textView1);
            final ImageView img = (ImageView) rowView.findViewById(R.id.imageView1);
            img.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drag text is "group" plus the grid position, e.g. "group2", which
                    // AddDataToKart resolves against the group at show_drag_postion.
                    ClipData.Item item = new ClipData.Item("group" + position);
                    ClipData dragdata = new ClipData("" + position, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                    v.startDrag(dragdata, new View.DragShadowBuilder(img), null, 0);
                    // Returns false so the touch is not consumed; startDrag is called for each
                    // touch event the image receives.
                    return false;
                }
            });
            // An exception while starting the image load is logged, and the cell still gets its
            // text.
            try {
                Picasso.with(RestaurantDetailAllCatagoriesActivity.this).load(list.get(position).getImage())
                        .resize(150, 150).placeholder(R.mipmap.noicon).into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Name and price on two lines, e.g. "Latte\n$ 3.50".
            tv.setText(list.get(position).getName() + "\n$ " + list.get(position).getPrice());
            return rowView;
        }
    }

    /**
     * Same wiring as in the edit screen: a dialog on this activity for each broadcast received
     * while registered.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, RestaurantDetailAllCatagoriesActivity.this);
        }
    };

    @Override
    protected void onPause() {
        // Undoes the registration made in onResume.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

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
        mApplication.setActivityRef(this);
        overridePendingTransition(R.anim.left, R.anim.right);
    }

    @Override
    protected void onResume() {
        // mApplication is set in onCreate, which runs before the first onResume.
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        // Refreshes the total each time the screen returns to the foreground, so it matches the
        // database.
        updateKart();
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
