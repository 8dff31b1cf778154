/*
 * Holds one cart row as plain strings: the product's id, name, quantity and price, its chosen
 * extras with their prices and instructions, block-selection data, two row totals, and a list of
 * Gs_Block_items. Three constructors fill overlapping subsets of these fields, and anything a
 * constructor skips keeps its field initializer. That initializer is an empty string for the row
 * totals and block fields, and null for the id and product fields. The class implements
 * Serializable so a row can be passed around whole, and every getter and setter reads or writes a
 * field directly with no parsing or checks.
 */
package com.syvarix.foex.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gs_Kart_Items implements Serializable {


    /**
     * Only the third constructor or setKEY_ID sets this, so rows built with the other two
     * constructors keep null here.
     */
    String KEY_ID;
    String KEY_PRODUCT_ID;
    String KEY_PRODUCT_NAME;
    String KEY_PRODUCT_QUANTITY;
    String KEY_PRODUCT_PRICE;
    /**
     * These four defaults are always replaced, since each of the three constructors assigns all
     * four extra fields from its arguments.
     */
    String KEY_EXTRA_ITEMS = "pro_extra";
    String KEY_EXTRA_ITEM_PRICE = "pro_extra_price";
    String KEY_EXTRA_SPECIAL_INSTRUCTIONS = "pro_extra_instructions";
    String KEY_EXTRA_ITEM_PRICE_SEPRATE = "pro_extra_price_septare";
    /**
     * The two row totals stay empty strings when the second constructor is used, since it does not
     * set them.
     */
    String ROW_PRICE_TOTAL = "";
    String ROW_PRICE_EXTRA_TOTAL = "";

    /**
     * Block fields stay empty strings for rows made with the first constructor, which does not
     * take them.
     */
    String KEY_ROW_BLOCK_SELECTED = "";
    String KEY_ROW_BLOCK_TOTAL_PRICE = "";
    String KEY_ROW_EXTRA_QUANTITY = "";

    /**
     * Starts null and is created lazily by getLocal_block_items; no constructor sets it.
     */
    List<Gs_Block_items> local_block_items;
    /**
     * Mind the argument order: the separate extra price comes before the combined extra price, and
     * both row totals come last with the plain total first.
     */
    public Gs_Kart_Items(String KEY_PRODUCT_ID, String KEY_PRODUCT_NAME, String KEY_PRODUCT_QUANTITY, String KEY_PRODUCT_PRICE,
                         String KEY_EXTRA_ITEMS, String KEY_EXTRA_ITEM_PRICE_SEPRATE,String KEY_EXTRA_ITEM_PRICE, String KEY_EXTRA_SPECIAL_INSTRUCTIONS,String ROW_PRICE_TOTAL,String ROW_PRICE_EXTRA_TOTAL) {

        this.KEY_PRODUCT_NAME = KEY_PRODUCT_NAME;
        this.KEY_PRODUCT_ID = KEY_PRODUCT_ID;
        this.KEY_PRODUCT_QUANTITY = KEY_PRODUCT_QUANTITY;
        this.KEY_PRODUCT_PRICE = KEY_PRODUCT_PRICE;
        this.KEY_EXTRA_ITEMS = KEY_EXTRA_ITEMS;
        this.KEY_EXTRA_ITEM_PRICE = KEY_EXTRA_ITEM_PRICE;
        this.KEY_EXTRA_SPECIAL_INSTRUCTIONS = KEY_EXTRA_SPECIAL_INSTRUCTIONS;
        this.KEY_EXTRA_ITEM_PRICE_SEPRATE = KEY_EXTRA_ITEM_PRICE_SEPRATE;
        this.ROW_PRICE_TOTAL = ROW_PRICE_TOTAL;
        this.ROW_PRICE_EXTRA_TOTAL = ROW_PRICE_EXTRA_TOTAL;


    }

    /**
     * Takes block data instead of row totals; the KEY_ROW_BLOCK_PRICE argument is stored in
     * KEY_ROW_BLOCK_TOTAL_PRICE.
     */
    public Gs_Kart_Items(String KEY_PRODUCT_ID, String KEY_PRODUCT_NAME, String KEY_PRODUCT_QUANTITY, String KEY_PRODUCT_PRICE,
                         String KEY_EXTRA_ITEMS, String KEY_EXTRA_ITEM_PRICE_SEPRATE,String KEY_EXTRA_ITEM_PRICE, String KEY_EXTRA_SPECIAL_INSTRUCTIONS,
            String KEY_ROW_BLOCK_SELECTED,String KEY_ROW_BLOCK_PRICE,String KEY_ROW_EXTRA_QUANTITY) {

        this.KEY_PRODUCT_NAME = KEY_PRODUCT_NAME;
        this.KEY_PRODUCT_ID = KEY_PRODUCT_ID;
        this.KEY_PRODUCT_QUANTITY = KEY_PRODUCT_QUANTITY;
        this.KEY_PRODUCT_PRICE = KEY_PRODUCT_PRICE;
        this.KEY_EXTRA_ITEMS = KEY_EXTRA_ITEMS;
        this.KEY_EXTRA_ITEM_PRICE = KEY_EXTRA_ITEM_PRICE;
        this.KEY_EXTRA_SPECIAL_INSTRUCTIONS = KEY_EXTRA_SPECIAL_INSTRUCTIONS;
        this.KEY_EXTRA_ITEM_PRICE_SEPRATE = KEY_EXTRA_ITEM_PRICE_SEPRATE;
        this.KEY_ROW_BLOCK_SELECTED = KEY_ROW_BLOCK_SELECTED;
        this.KEY_ROW_BLOCK_TOTAL_PRICE = KEY_ROW_BLOCK_PRICE;
        this.KEY_ROW_EXTRA_QUANTITY = KEY_ROW_EXTRA_QUANTITY;


    }

    /**
     * Sets every field except the block list. Its last two arguments are the extra total and then
     * the plain total, the reverse of the first constructor, so swapping them at a call site swaps
     * the stored totals.
     */
    public Gs_Kart_Items(String KEY_ID,String KEY_PRODUCT_ID, String KEY_PRODUCT_NAME, String KEY_PRODUCT_QUANTITY,
                         String KEY_PRODUCT_PRICE, String KEY_EXTRA_ITEMS, String KEY_EXTRA_ITEM_PRICE_SEPRATE,
                         String KEY_EXTRA_ITEM_PRICE, String KEY_EXTRA_SPECIAL_INSTRUCTIONS,
                         String KEY_ROW_BLOCK_SELECTED, String KEY_ROW_BLOCK_TOTAL_PRICE, String KEY_ROW_EXTRA_QUANTITY,String ROW_PRICE_EXTRA_TOTAL,String ROW_PRICE_TOTAL) {
        this.KEY_ID = KEY_ID;
        this.KEY_PRODUCT_ID = KEY_PRODUCT_ID;
        this.KEY_PRODUCT_NAME = KEY_PRODUCT_NAME;
        this.KEY_PRODUCT_QUANTITY = KEY_PRODUCT_QUANTITY;
        this.KEY_PRODUCT_PRICE = KEY_PRODUCT_PRICE;
        this.KEY_EXTRA_ITEMS = KEY_EXTRA_ITEMS;
        this.KEY_EXTRA_ITEM_PRICE_SEPRATE = KEY_EXTRA_ITEM_PRICE_SEPRATE;
        this.KEY_EXTRA_ITEM_PRICE = KEY_EXTRA_ITEM_PRICE;
        this.KEY_EXTRA_SPECIAL_INSTRUCTIONS = KEY_EXTRA_SPECIAL_INSTRUCTIONS;
        this.KEY_ROW_BLOCK_SELECTED = KEY_ROW_BLOCK_SELECTED;
        this.KEY_ROW_BLOCK_TOTAL_PRICE = KEY_ROW_BLOCK_TOTAL_PRICE;
        this.KEY_ROW_EXTRA_QUANTITY = KEY_ROW_EXTRA_QUANTITY;
        this.ROW_PRICE_TOTAL = ROW_PRICE_TOTAL;
        this.ROW_PRICE_EXTRA_TOTAL = ROW_PRICE_EXTRA_TOTAL;

    }

    /**
     * Never returns null. A missing list is replaced by a new empty ArrayList that is kept in the
     * field, so items added to the result stay on this row. The console line marks each time that
     * happens, including after setLocal_block_items(null).
     */
    public List<Gs_Block_items> getLocal_block_items() {
        if(local_block_items == null){
            System.out.println("----------local_block_items is null");
            local_block_items = new ArrayList<>();
        }
        return local_block_items;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getLocal_block_items.
     */
    public void setLocal_block_items(List<Gs_Block_items> local_block_items) {
        this.local_block_items = local_block_items;
    }

    public String getKEY_ROW_BLOCK_TOTAL_PRICE() {
        return KEY_ROW_BLOCK_TOTAL_PRICE;
    }

    public void setKEY_ROW_BLOCK_TOTAL_PRICE(String KEY_ROW_BLOCK_TOTAL_PRICE) {
        this.KEY_ROW_BLOCK_TOTAL_PRICE = KEY_ROW_BLOCK_TOTAL_PRICE;
    }

    public String getKEY_ROW_EXTRA_QUANTITY() {
        return KEY_ROW_EXTRA_QUANTITY;
    }

    public void setKEY_ROW_EXTRA_QUANTITY(String KEY_ROW_EXTRA_QUANTITY) {
        this.KEY_ROW_EXTRA_QUANTITY = KEY_ROW_EXTRA_QUANTITY;
    }

    /**
     * Alias of getKEY_ROW_BLOCK_TOTAL_PRICE; both read the same field.
     */
    public String getKEY_ROW_BLOCK_PRICE() {
        return KEY_ROW_BLOCK_TOTAL_PRICE;
    }

    /**
     * Writes the same field as setKEY_ROW_BLOCK_TOTAL_PRICE.
     */
    public void setKEY_ROW_BLOCK_PRICE(String KEY_ROW_BLOCK_PRICE) {
        this.KEY_ROW_BLOCK_TOTAL_PRICE = KEY_ROW_BLOCK_PRICE;
    }

    public String getKEY_ROW_BLOCK_SELECTED() {
        return KEY_ROW_BLOCK_SELECTED;
    }

    public void setKEY_ROW_BLOCK_SELECTED(String KEY_ROW_BLOCK_SELECTED) {
        this.KEY_ROW_BLOCK_SELECTED = KEY_ROW_BLOCK_SELECTED;
    }


    public String getROW_PRICE_EXTRA_TOTAL() {
        return ROW_PRICE_EXTRA_TOTAL;
    }

    public void setROW_PRICE_EXTRA_TOTAL(String ROW_PRICE_EXTRA_TOTAL) {
        this.ROW_PRICE_EXTRA_TOTAL = ROW_PRICE_EXTRA_TOTAL;
    }


    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getROW_PRICE_TOTAL() {
        return ROW_PRICE_TOTAL;
    }

    public void setROW_PRICE_TOTAL(String ROW_PRICE_TOTAL) {
        this.ROW_PRICE_TOTAL = ROW_PRICE_TOTAL;
    }

    public String getKEY_EXTRA_ITEM_PRICE_SEPRATE() {
        return KEY_EXTRA_ITEM_PRICE_SEPRATE;
    }

    public void setKEY_EXTRA_ITEM_PRICE_SEPRATE(String KEY_EXTRA_ITEM_PRICE_SEPRATE) {
        this.KEY_EXTRA_ITEM_PRICE_SEPRATE = KEY_EXTRA_ITEM_PRICE_SEPRATE;
    }

    public String getKEY_EXTRA_SPECIAL_INSTRUCTIONS() {
        return KEY_EXTRA_SPECIAL_INSTRUCTIONS;
    }

    public void setKEY_EXTRA_SPECIAL_INSTRUCTIONS(String KEY_EXTRA_SPECIAL_INSTRUCTIONS) {
        this.KEY_EXTRA_SPECIAL_INSTRUCTIONS = KEY_EXTRA_SPECIAL_INSTRUCTIONS;
    }

    public String getKEY_EXTRA_ITEMS() {
        return KEY_EXTRA_ITEMS;
    }

    public void setKEY_EXTRA_ITEMS(String KEY_EXTRA_ITEMS) {
        this.KEY_EXTRA_ITEMS = KEY_EXTRA_ITEMS;
    }

    public String getKEY_EXTRA_ITEM_PRICE() {
        return KEY_EXTRA_ITEM_PRICE;
    }

    public void setKEY_EXTRA_ITEM_PRICE(String KEY_EXTRA_ITEM_PRICE) {
        this.KEY_EXTRA_ITEM_PRICE = KEY_EXTRA_ITEM_PRICE;
    }

    public String getKEY_PRODUCT_ID() {
        return KEY_PRODUCT_ID;
    }

    public void setKEY_PRODUCT_ID(String KEY_PRODUCT_ID) {
        this.KEY_PRODUCT_ID = KEY_PRODUCT_ID;
    }

    public String getKEY_PRODUCT_NAME() {
        return KEY_PRODUCT_NAME;
    }

    public void setKEY_PRODUCT_NAME(String KEY_PRODUCT_NAME) {
        this.KEY_PRODUCT_NAME = KEY_PRODUCT_NAME;
    }

    /**
     * Quantity and price are kept as the strings given, so any arithmetic on them needs parsing by
     * the caller.
     */
    public String getKEY_PRODUCT_QUANTITY() {
        return KEY_PRODUCT_QUANTITY;
    }

    public void setKEY_PRODUCT_QUANTITY(String KEY_PRODUCT_QUANTITY) {
        this.KEY_PRODUCT_QUANTITY = KEY_PRODUCT_QUANTITY;
    }

    public String getKEY_PRODUCT_PRICE() {
        return KEY_PRODUCT_PRICE;
    }

    public void setKEY_PRODUCT_PRICE(String KEY_PRODUCT_PRICE) {
        this.KEY_PRODUCT_PRICE = KEY_PRODUCT_PRICE;
    }

}
