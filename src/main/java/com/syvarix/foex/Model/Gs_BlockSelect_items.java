/*
 * Mutable holder for a single block selection value, which defaults to 0.
 */
package com.syvarix.foex.Model;

public class Gs_BlockSelect_items {
    public int getBlock_select() {
        return block_select;
    }

    public void setBlock_select(int block_select) {
        this.block_select = block_select;
    }

    int block_select = 0;
}
