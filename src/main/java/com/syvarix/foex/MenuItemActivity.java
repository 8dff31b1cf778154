/*
 * Lets the user change one saved cart row. onCreate builds the views, loads the row by the id in
 * the launching intent, and fills the name, the instructions and a list of the row's extras. Those
 * extras are parsed from the row's stored strings into ExtrasItem objects, held in one list that
 * the list adapter shows and saveRow later reads back. Saving rebuilds the strings, recomputes the
 * extras total, writes the row through the database handler and closes the screen. While in the
 * foreground the activity also listens for the notification broadcast and shows its dialog.
 */
package com.syvarix.foex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.foex.Adapter.Adapter_items_Extras;
import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.NotificationDialogHandler;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one cart row (extra "id" = its KEY_ID): the quantities of its extras and its special
 * instructions.
 */
public class MenuItemActivity extends Activity implements View.OnClickListener {
    TextView item_name, save;
    EditText instructions;
    ListView list_extras;
    ImageView back;
    DatabaseHandler db;
    HelperClass help;
    ApplicationClass mApplication;
    /**
     * The cart row being edited; loadRow sets it and saveRow changes it in place before writing it
     * back.
     */
    Gs_Kart_Items row;
    /**
     * loadRow fills this list and hands the same list object to the list adapter; saveRow reads
     * sel and selqty from these items.
     */
    List<ExtrasItem> extras = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item);
        // Must run before loadRow, which writes into the views looked up here and uses db.
        find_id();
        // The launching intent must carry extras; getExtras() returns null when it has none, and
        // then this line throws.
        loadRow(getIntent().getExtras().getString("id"));
        // Sets mApplication, which onResume, onUserInteraction and onBackPressed use; onResume
        // comes after onCreate, so the field is set in time.
        add_screenSaver();
    }

    private void find_id() {
        db = new DatabaseHandler(this);
        help = new HelperClass();
        back = (ImageView) findViewById(R.id.menu);
        back.setOnClickListener(this);
        item_name = (TextView) findViewById(R.id.item_name);
        instructions = (EditText) findViewById(R.id.instructions);
        list_extras = (ListView) findViewById(R.id.list_extras);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    /**
     * The stored extras are three parallel lists: "name//qty" entries joined with ", ", their
     * prices in the same order, and their max quantities joined with "," ("" when none).
     */
    private void loadRow(String id) {
        row = db.getKartItem(id);
        help.printObjectValue(row);
        item_name.setText(row.getKEY_PRODUCT_NAME());
        instructions.setText(row.getKEY_EXTRA_SPECIAL_INSTRUCTIONS());
        // An empty extras string means the row has no extras, so the list stays empty.
        if (!row.getKEY_EXTRA_ITEMS().equals("")) {
            // Splitting on "," leaves a leading space on each entry after the first, hence the
            // trim calls: "Cheese//2, Olives" gives "Cheese//2" and " Olives".
            String[] names = row.getKEY_EXTRA_ITEMS().split(",");
            String[] prices = row.getKEY_EXTRA_ITEM_PRICE_SEPRATE().split(",");
            String[] max = row.getKEY_ROW_EXTRA_QUANTITY().split(",");
            for (int i = 0; i < names.length; i++) {
                String[] splitd = names[i].trim().split("//");
                ExtrasItem extra = new ExtrasItem();
                extra.setName(splitd[0]);
                extra.setPrice(prices[i].trim());
                // With no max quantities stored, "".split(",") yields a single empty entry, so
                // max[i] is not read and each extra gets "0".
                extra.setMax_quantity(row.getKEY_ROW_EXTRA_QUANTITY().equals("") ? "0" : max[i].trim());
                extra.setSel(1);
                // An entry without "//" has no stored quantity and starts at 0; "Cheese//2" gives
                // name "Cheese" and quantity 2, and a non-numeric quantity makes Integer.valueOf
                // throw.
                extra.setSelqty(splitd.length == 1 ? 0 : Integer.valueOf(splitd[1]));
                extras.add(extra);
            }
        }
        // The adapter gets the same list that saveRow walks, so any changes it makes to these
        // items are what gets saved.
        list_extras.setAdapter(new Adapter_items_Extras(this, extras));
    }

    /**
     * Writes back the selected extras in the format AddDataToKart uses, their total
     * (price times quantity) and the instructions.
     */
    private void saveRow() {
        ArrayList<String> extranname = new ArrayList<>();
        ArrayList<String> extraprice = new ArrayList<>();
        ArrayList<String> extraquantity = new ArrayList<>();
        float extras_total = 0.0f;
        for (int i = 0; i < extras.size(); i++) {
            ExtrasItem extra = extras.get(i);
            // Only extras still marked sel 1 are written back; loadRow marks each one 1.
            if (extra.getSel() == 1) {
                extranname.add(extra.getName() + "//" + extra.getSelqty());
                extraprice.add(extra.getPrice());
                extraquantity.add(extra.getMax_quantity());
                // Example: Cheese at "1.50" with quantity 2 and Olives at "0.75" with quantity 0
                // give 1.5*2 + 0.75*0 = 3.0, stored as "3.0". A price that Float.valueOf cannot
                // parse throws here.
                extras_total = extras_total + Float.valueOf(extra.getPrice()) * extra.getSelqty();
            }
        }
        // ArrayList.toString gives "[Cheese//2, Olives//0]", and removing the brackets leaves the
        // ", "-joined form loadRow parses; an empty list becomes "", which loadRow reads as no
        // extras.
        row.setKEY_EXTRA_ITEMS(extranname.toString().replace("[", "").replace("]", ""));
        row.setKEY_EXTRA_ITEM_PRICE_SEPRATE(extraprice.toString().replace("[", "").replace("]", ""));
        // The max quantities go through HelperClass rather than toString, the same way
        // AddDataToKart stores them.
        row.setKEY_ROW_EXTRA_QUANTITY(help.convertArrayListToString(extraquantity));
        row.setKEY_EXTRA_ITEM_PRICE(extras_total + "");
        row.setKEY_EXTRA_SPECIAL_INSTRUCTIONS(instructions.getText().toString());
        db.updateContact(row);
        Utils.show_Toast(getApplicationContext(), "Updated Successfully");
        finish();
        // Called after finish so the closing animation applies.
        overridePendingTransition(R.anim.left, R.anim.right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveRow();
                break;
            case R.id.menu:
                onBackPressed();
                break;
        }
    }

    /**
     * Registered in onResume for the action named by R.string.broadcast_package; each broadcast
     * opens a dialog on this activity.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent notificationIntent) {
            new NotificationDialogHandler().showDialog(notificationIntent, MenuItemActivity.this);
        }
    };

    @Override
    protected void onPause() {
        // Undoes the registration made in onResume, so the receiver is active only while the
        // activity is in the foreground.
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
        mApplication.setActivityRef(this);
        mApplication.removeCallBack();
        registerReceiver(notificationReceiver, new IntentFilter(getResources().getString(R.string.broadcast_package)));
        super.onResume();
    }
}
