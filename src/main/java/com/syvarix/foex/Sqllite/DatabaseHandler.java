/*
 * Keeps the cart on the device in two SQLite tables whose columns are all TEXT except the integer
 * keys, so amounts and quantities are parsed only when read. addKartItem returns the new line's
 * KEY_ID. The caller passes that id, as text, to addblockItem, which stores it in each block row's
 * kart_item_id. getAllKartItems reads the lines in KEY_ID order and then calls getdatafromkartid
 * once per line. That method joins the line's block rows with the quantities held in the line's
 * row_block_selected string. deleteKartItem and clearCart empty both tables together because no
 * foreign key links them.
 */
package com.syvarix.foex.Sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.Gs_Block_items;
import com.syvarix.foex.Model.Gs_Kart_Items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The local cart: one row per cart line in TABLE_KART, and the chosen blocks of each line in
 * TABLE_BLOCK, keyed by the line's KEY_ID.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and so
     * empties every saved cart.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "foex_kart";

    /**
     * Kart column names. KEY_ID is the autoincrement key; every other column is TEXT.
     */
    private static final String TABLE_KART = "kart";
    private static final String KEY_ID = "id";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_PRODUCT_QUANTITY = "product_quantity";
    private static final String KEY_PRODUCT_PRICE = "product_price";
    private static final String KEY_EXTRA_ITEMS = "pro_extra";
    private static final String KEY_EXTRA_ITEM_PRICE_SEPRATE = "pro_extra_price_septare";
    private static final String KEY_EXTRA_ITEM_PRICE = "pro_extra_price";
    private static final String KEY_EXTRA_SPECIAL_INSTRUCTIONS = "pro_extra_instructions";
    private static final String KEY_ROW_BLOCK_SELECTED = "row_block_selected";
    private static final String KEY_ROW_BLOCK_TOTAL_PRICE = "row_block_total_price";
    private static final String KEY_ROW_EXTRA_QUANTITY = "row_extra_quantity";
    private static final String ROW_PRICE_EXTRA_TOTAL = "row_price_extra_total";
    private static final String ROW_PRICE_TOTAL = "row_price_total";

    private static final String TABLE_BLOCK = "block";
    /**
     * The block table's own key, used only to order block rows; it is not in BLOCK_COLUMNS.
     */
    private static final String KEY_BLOCK_ROW_ID = "row_id";
    private static final String KEY_BLOCK_ID = "block_id";
    private static final String KEY_BLOCK_NAME = "name";
    private static final String KEY_BLOCK_PRICE = "price";
    private static final String KEY_BLOCK_ITEMS = "items";
    /**
     * Holds the owning cart line's KEY_ID as text, e.g. "12". Matching in getdatafromkartid and
     * deleteKartItem compares this text exactly.
     */
    private static final String KEY_BLOCK_KART_ITEM_ID = "kart_item_id";
    private static final String KEY_BLOCK_SELECT_ITEMS = "block_select_items";
    private static final String KEY_BLOCK_CREATED_BY = "created_by";

    /**
     * In the order of the fourteen-argument Gs_Kart_Items constructor.
     */
    private static final String[] KART_COLUMNS = {KEY_ID, KEY_PRODUCT_ID, KEY_PRODUCT_NAME, KEY_PRODUCT_QUANTITY,
            KEY_PRODUCT_PRICE, KEY_EXTRA_ITEMS, KEY_EXTRA_ITEM_PRICE_SEPRATE, KEY_EXTRA_ITEM_PRICE,
            KEY_EXTRA_SPECIAL_INSTRUCTIONS, KEY_ROW_BLOCK_SELECTED, KEY_ROW_BLOCK_TOTAL_PRICE,
            KEY_ROW_EXTRA_QUANTITY, ROW_PRICE_EXTRA_TOTAL, ROW_PRICE_TOTAL};

    /**
     * Read by position at the Gs_Block_items constructor, so this order must match that
     * constructor's seven arguments.
     */
    private static final String[] BLOCK_COLUMNS = {KEY_BLOCK_ID, KEY_BLOCK_NAME, KEY_BLOCK_PRICE, KEY_BLOCK_ITEMS,
            KEY_BLOCK_KART_ITEM_ID, KEY_BLOCK_SELECT_ITEMS, KEY_BLOCK_CREATED_BY};

    /**
     * AUTOINCREMENT keeps SQLite from reusing a deleted line's id, so stale block rows can never
     * attach to a later line with the same id.
     */
    private static final String CREATE_KART_TABLE = "CREATE TABLE " + TABLE_KART + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_PRODUCT_ID + " TEXT," + KEY_PRODUCT_NAME + " TEXT,"
            + KEY_PRODUCT_QUANTITY + " TEXT," + KEY_PRODUCT_PRICE + " TEXT," + KEY_EXTRA_ITEMS + " TEXT,"
            + KEY_EXTRA_ITEM_PRICE_SEPRATE + " TEXT," + KEY_EXTRA_ITEM_PRICE + " TEXT,"
            + KEY_EXTRA_SPECIAL_INSTRUCTIONS + " TEXT," + KEY_ROW_BLOCK_SELECTED + " TEXT,"
            + KEY_ROW_BLOCK_TOTAL_PRICE + " TEXT," + KEY_ROW_EXTRA_QUANTITY + " TEXT,"
            + ROW_PRICE_EXTRA_TOTAL + " TEXT," + ROW_PRICE_TOTAL + " TEXT)";

    private static final String CREATE_BLOCK_TABLE = "CREATE TABLE " + TABLE_BLOCK + "("
            + KEY_BLOCK_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_BLOCK_ID + " TEXT,"
            + KEY_BLOCK_NAME + " TEXT," + KEY_BLOCK_PRICE + " TEXT," + KEY_BLOCK_ITEMS + " TEXT,"
            + KEY_BLOCK_KART_ITEM_ID + " TEXT," + KEY_BLOCK_SELECT_ITEMS + " TEXT," + KEY_BLOCK_CREATED_BY + " TEXT)";

    /**
     * The database file is opened or created lazily, on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_KART_TABLE);
        db.execSQL(CREATE_BLOCK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_KART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCK);
        onCreate(db);
    }

    /**
     * Leaves KEY_ID out, so an insert gets a fresh id and an update never changes the key.
     */
    private ContentValues kartValues(Gs_Kart_Items item) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, item.getKEY_PRODUCT_ID());
        values.put(KEY_PRODUCT_NAME, item.getKEY_PRODUCT_NAME());
        values.put(KEY_PRODUCT_QUANTITY, item.getKEY_PRODUCT_QUANTITY());
        values.put(KEY_PRODUCT_PRICE, item.getKEY_PRODUCT_PRICE());
        values.put(KEY_EXTRA_ITEMS, item.getKEY_EXTRA_ITEMS());
        values.put(KEY_EXTRA_ITEM_PRICE_SEPRATE, item.getKEY_EXTRA_ITEM_PRICE_SEPRATE());
        values.put(KEY_EXTRA_ITEM_PRICE, item.getKEY_EXTRA_ITEM_PRICE());
        values.put(KEY_EXTRA_SPECIAL_INSTRUCTIONS, item.getKEY_EXTRA_SPECIAL_INSTRUCTIONS());
        values.put(KEY_ROW_BLOCK_SELECTED, item.getKEY_ROW_BLOCK_SELECTED());
        values.put(KEY_ROW_BLOCK_TOTAL_PRICE, item.getKEY_ROW_BLOCK_TOTAL_PRICE());
        values.put(KEY_ROW_EXTRA_QUANTITY, item.getKEY_ROW_EXTRA_QUANTITY());
        values.put(ROW_PRICE_EXTRA_TOTAL, item.getROW_PRICE_EXTRA_TOTAL());
        values.put(ROW_PRICE_TOTAL, item.getROW_PRICE_TOTAL());
        return values;
    }

    /**
     * Reads columns by index, so the cursor must have been queried with KART_COLUMNS in that
     * order. getString(0) returns the integer id as text.
     */
    private Gs_Kart_Items kartItem(Cursor c) {
        return new Gs_Kart_Items(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                c.getString(11), c.getString(12), c.getString(13));
    }

    /**
     * Ordering by KEY_ID with limit "1" returns the earliest matching line; it returns null when
     * no row matches.
     */
    private Gs_Kart_Items queryOneKartItem(String column, String value) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE_KART, KART_COLUMNS, column + " = ?", new String[]{value}, null, null, KEY_ID, "1");
        Gs_Kart_Items item = c.moveToFirst() ? kartItem(c) : null;
        c.close();
        return item;
    }

    /**
     * Inserts the cart line and returns its new KEY_ID, or -1 when the insert fails.
     */
    public long addKartItem(Gs_Kart_Items item) {
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert(TABLE_KART, null, kartValues(item));
        System.out.println("====addKartItem====" + id);
        return id;
    }

    /**
     * One block row per block of the cart line kartId: the block's name, its selected item names
     * and the total of the selected items.
     */
    public void addblockItem(List<Blockitems> blocks, String datetime, String kartId) {
        // An empty list inserts nothing. db.insert signals a failed row by returning -1, and the
        // loop goes on to the next block.
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < blocks.size(); i++) {
            Blockitems block = blocks.get(i);
            ContentValues values = new ContentValues();
            values.put(KEY_BLOCK_ID, block.getId());
            values.put(KEY_BLOCK_NAME, block.getName());
            // KEY_BLOCK_ITEMS and KEY_BLOCK_SELECT_ITEMS both receive the same selected-items
            // string.
            values.put(KEY_BLOCK_PRICE, block.getTotalpricecommaseperated());
            values.put(KEY_BLOCK_ITEMS, block.getSelctitemcomaaseprated());
            values.put(KEY_BLOCK_KART_ITEM_ID, kartId);
            values.put(KEY_BLOCK_SELECT_ITEMS, block.getSelctitemcomaaseprated());
            values.put(KEY_BLOCK_CREATED_BY, datetime);
            db.insert(TABLE_BLOCK, null, values);
        }
    }

    /**
     * The first cart line of that product, or null.
     */
    public Gs_Kart_Items getSingleProduct_data(String productId) {
        return queryOneKartItem(KEY_PRODUCT_ID, productId);
    }

    public Gs_Kart_Items getKartItem(String keyId) {
        return queryOneKartItem(KEY_ID, keyId);
    }

    /**
     * All cart lines in insertion order, each with its blocks.
     */
    public List<Gs_Kart_Items> getAllKartItems() {
        List<Gs_Kart_Items> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by KEY_ID returns the lines in insertion order.
        Cursor c = db.query(TABLE_KART, KART_COLUMNS, null, null, null, null, KEY_ID);
        while (c.moveToNext()) {
            items.add(kartItem(c));
        }
        c.close();
        // Blocks are fetched after the kart cursor is closed, with one block query per cart line.
        for (int i = 0; i < items.size(); i++) {
            Gs_Kart_Items item = items.get(i);
            item.setLocal_block_items(getdatafromkartid(item.getKEY_ID(), item.getKEY_ROW_BLOCK_SELECTED()));
        }
        return items;
    }

    /**
     * Rewrites the cart line with the item's KEY_ID and returns the number of rows changed.
     */
    public int updateContact(Gs_Kart_Items item) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns 0 when no line has that KEY_ID; nothing is inserted in that case.
        return db.update(TABLE_KART, kartValues(item), KEY_ID + " = ?", new String[]{item.getKEY_ID()});
    }

    public void deleteKartItem(String keyId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the line's block rows too, because the schema does not cascade.
        db.delete(TABLE_KART, KEY_ID + " = ?", new String[]{keyId});
        db.delete(TABLE_BLOCK, KEY_BLOCK_KART_ITEM_ID + " = ?", new String[]{keyId});
    }

    public void clearCart() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row, but AUTOINCREMENT keeps counting, so new lines get ids above any
        // earlier ones.
        db.delete(TABLE_KART, null, null);
        db.delete(TABLE_BLOCK, null, null);
    }

    /**
     * Null or empty counts as 0. Any other non-numeric text throws NumberFormatException, which
     * leaves getKartTotal without a result.
     */
    private double amount(String value) {
        if (value == null || value.equals("")) {
            return 0;
        }
        return Double.parseDouble(value);
    }

    /**
     * "$" and the sum over the cart lines of price * quantity + extras total + blocks total, two decimals.
     */
    public String getKartTotal() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE_KART, new String[]{KEY_PRODUCT_PRICE, KEY_EXTRA_ITEM_PRICE,
                KEY_ROW_BLOCK_TOTAL_PRICE, KEY_PRODUCT_QUANTITY}, null, null, null, null, null);
        double total = 0;
        while (c.moveToNext()) {
            // Example: price "4.50", quantity "2", extras "1.00", blocks "0.75" gives 4.5 × 2 + 1
            // + 0.75 = 10.75, returned as "$10.75". An empty cart returns "$0.00".
            total += amount(c.getString(0)) * amount(c.getString(3)) + amount(c.getString(1)) + amount(c.getString(2));
        }
        c.close();
        // Locale.US forces a dot as the decimal separator whatever the device locale.
        return "$" + String.format(Locale.US, "%.2f", total);
    }

    /**
     * The block rows of the cart line kartId. blockSelected is a comma list of "blockId//qty";
     * a block whose id is not in it gets selected_qty "0".
     */
    public List<Gs_Block_items> getdatafromkartid(String kartId, String blockSelected) {
        Map<String, String> quantities = new HashMap<>();
        // Example: "3//2, 5//1" splits into "3//2" and " 5//1". After trimming, the map holds 3→2
        // and 5→1. An entry with no "//" or with extra parts is skipped. For a repeated block id,
        // the later entry wins.
        if (blockSelected != null && !blockSelected.equals("")) {
            String[] entries = blockSelected.split(",");
            for (int i = 0; i < entries.length; i++) {
                String[] parts = entries[i].trim().split("//");
                if (parts.length == 2) {
                    quantities.put(parts[0], parts[1]);
                }
            }
        }
        List<Gs_Block_items> blocks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordered by the block table's own key, so blocks come back in insertion order.
        Cursor c = db.query(TABLE_BLOCK, BLOCK_COLUMNS, KEY_BLOCK_KART_ITEM_ID + " = ?", new String[]{kartId},
                null, null, KEY_BLOCK_ROW_ID);
        while (c.moveToNext()) {
            Gs_Block_items block = new Gs_Block_items(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6));
            String qty = quantities.get(block.getId());
            block.setSelected_qty(qty == null ? "0" : qty);
            blocks.add(block);
        }
        c.close();
        System.out.println("====getdatafromkartid====" + kartId + " blocks: " + blocks.size());
        return blocks;
    }
}
