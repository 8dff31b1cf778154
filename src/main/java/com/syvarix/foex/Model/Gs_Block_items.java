/*
 * Carries one block-item record as plain Strings: ids, name, price, items, the selected item list,
 * the chosen quantity, the max quantity and the creator. Because it implements Serializable, an
 * instance can be put in an Intent extra or Bundle.
 */
package com.syvarix.foex.Model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object.
 */
public class Gs_Block_items implements Serializable {
    String id;
    String name;
    String price;
    String items;
    String kart_item_id;
    String created_by;

    public String getSelected_qty() {
        return selected_qty;
    }

    public void setSelected_qty(String selected_qty) {
        this.selected_qty = selected_qty;
    }

    String selected_qty;

    /**
     * The no-argument constructor leaves every field null, for callers that fill the object
     * through its setters.
     */
    public Gs_Block_items() {
    }

    public String getBlock_select_items() {
        return block_select_items;
    }

    public void setBlock_select_items(String block_select_items) {
        this.block_select_items = block_select_items;
    }

    String block_select_items;

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    String max_quantity;

    /**
     * Note the parameter order: block_select_items comes before created_by. selected_qty and
     * max_quantity are not set here and stay null until their setters are called.
     */
    public Gs_Block_items(String id, String name, String price, String items, String kart_item_id, String block_select_items, String created_by) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.items = items;
        this.kart_item_id = kart_item_id;
        this.created_by = created_by;
        this.block_select_items = block_select_items;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getKart_item_id() {
        return kart_item_id;
    }

    public void setKart_item_id(String kart_item_id) {
        this.kart_item_id = kart_item_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}
