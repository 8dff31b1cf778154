/*
 * Models a block of selectable add-on items for a menu entry. The Gson-mapped fields (id, name,
 * items, max_selection_count, max_quantity) sit alongside client-side selection state: a selected
 * flag, a chosen quantity, a running float total, a selection count and two comma-joined summary
 * strings. A separate responseBlockitems list is filled only by `init()`.
 */
package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Blockitems {

    Boolean selected = false;
    String sel_quantity;
    /**
     * The running total defaults to 0 until setBlockitemstotal is called.
     */
    float blockitemstotal = 0;
    String totalpricecommaseperated;
    String selctitemcomaaseprated;
    int selectcount;
    public String getTotalpricecommaseperated() {
        return totalpricecommaseperated;
    }

    public void setTotalpricecommaseperated(String totalpricecommaseperated) {
        this.totalpricecommaseperated = totalpricecommaseperated;
    }


    public String getSelctitemcomaaseprated() {
        return selctitemcomaaseprated;
    }

    public void setSelctitemcomaaseprated(String selctitemcomaaseprated) {
        this.selctitemcomaaseprated = selctitemcomaaseprated;
    }


    public int getSelectcount() {
        return selectcount;
    }

    public void setSelectcount(int selectcount) {
        this.selectcount = selectcount;
    }

    public String getMax_selection_count() {
        return max_selection_count;
    }

    public void setMax_selection_count(String max_selection_count) {
        this.max_selection_count = max_selection_count;
    }

    @SerializedName("max_selection_count")
    String max_selection_count;
    public float getBlockitemstotal() {
        return blockitemstotal;
    }

    /**
     * The setter takes a boxed Float, so passing null throws a NullPointerException when it is
     * unboxed into the primitive field.
     */
    public void setBlockitemstotal(Float blockitemstotal) {
        this.blockitemstotal = blockitemstotal;
    }
    /**
     * This list is kept separate from the JSON items list, and only init writes to it.
     */
    List<ResponseBlockItems> responseBlockitems = new ArrayList<>();

    /**
     * init clears the list first, so repeated calls always leave exactly four unselected entries
     * that share one name.
     */
    public void init() {
        responseBlockitems.clear();
        for (int j = 0; j < 4; j++) {
            ResponseBlockItems al = new ResponseBlockItems();
            al.setSelected(false);
            al.setName("cock");
            responseBlockitems.add(al);
        }
    }

    public String getSel_quantity() {
        return sel_quantity;
    }

    public void setSel_quantity(String sel_quantity) {
        this.sel_quantity = sel_quantity;
    }

    public String getMax_quantity() {
        return "0";
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    @SerializedName("max_quantity")
    String max_quantity;

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    /**
     * price has no annotation, but Gson still maps it by its field name.
     */
    String price;
    @SerializedName("items")
    List<ResponseBlockItems> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty price is replaced with "0" and stored, so callers can parse the result
     * without a null check. For example, "" becomes "0" on this and every later read.
     */
    public String getPrice() {
        if (price == null || price.equals("")) {
            price = "0";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * items holds whatever Gson parsed and is null when the JSON has no items key.
     */
    public List<ResponseBlockItems> getItems() {
        return items;
    }

    public void setItems(List<ResponseBlockItems> items) {
        this.items = items;
    }

}
