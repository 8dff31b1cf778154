/*
 * Lists category names and highlights at most one, the position held in sel_cat, in the pink
 * button colour, with every other row in black. updateSelected stores a new position and redraws,
 * so the highlight moves to that row.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvarix.foex.Model.ResponseRestaurentSubCatagories;
import com.syvarix.foex.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_MenuCatName extends BaseAdapter {

    List<ResponseRestaurentSubCatagories> catagories = new ArrayList<>();

    Context context;
    LayoutInflater inflater;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until updateSelected is
     * called.
     */
    int sel_cat = -1;


    public Adapter_MenuCatName(Context context, List<ResponseRestaurentSubCatagories> catagories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.catagories = catagories;
    }

    public void updateSelected(int i) {
        sel_cat = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return catagories.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_menu_cat_name, null, false);
            holder = new ViewHolder();

            holder.sub_h = (TextView) convertView.findViewById(R.id.sub_h);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sub_h.setText(catagories.get(position).getName());
        // The colour is set in both branches because a recycled row keeps the colour of the
        // position it showed before.
        if (sel_cat == position) {
            holder.sub_h.setTextColor(context.getResources().getColor(R.color.pink_buttons));
        } else {
            holder.sub_h.setTextColor(Color.BLACK);

        }


        return convertView;
    }

    class ViewHolder {
        TextView sub_h;

    }


}
