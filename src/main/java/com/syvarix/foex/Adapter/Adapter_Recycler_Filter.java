/*
 * Shows filter options in a RecyclerView and tracks which rows the user has ticked. Selections are
 * kept in selected_id as row positions in string form. The two toggle methods add or remove a
 * position, and onBindViewHolder shows the tick for each selected position. Callers read the
 * choices through getSelected_id.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.foex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_Recycler_Filter extends RecyclerView.Adapter<Adapter_Recycler_Filter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> dlist = new ArrayList<>();
    /**
     * Holds positions, not option ids, so a selection refers to whatever entry sits at that index
     * in dlist.
     */
    ArrayList<String> selected_id = new ArrayList<>();

    public Adapter_Recycler_Filter(Context context, ArrayList<HashMap<String, String>> dlist) {
        this.context = context;
        this.dlist = dlist;

    }

    /**
     * Toggles position pos, so a second call with the same value removes it. Then redraws all rows
     * so the tick updates.
     */
    public void addSelected_id(int pos) {
        if (selected_id.contains(String.valueOf(pos).trim())) {
            selected_id.remove(selected_id.indexOf(String.valueOf(pos).trim()));
        } else {
            selected_id.add(String.valueOf(pos));
        }
        notifyDataSetChanged();
    }

    /**
     * Same toggle as addSelected_id but with no redraw, so the caller must refresh the list after
     * making its changes.
     */
    public void addSelected_id_onApi(int pos) {
        if (selected_id.contains(String.valueOf(pos).trim())) {
            selected_id.remove(selected_id.indexOf(String.valueOf(pos).trim()));
        } else {
            selected_id.add(String.valueOf(pos));
        }
    }

    public void clearselected() {
        selected_id.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so any change the caller makes to it alters the adapter's selection.
     */
    public ArrayList<String> getSelected_id() {
        return selected_id;
    }

    @Override
    public Adapter_Recycler_Filter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_filter, viewGroup, false);
        return new Adapter_Recycler_Filter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Adapter_Recycler_Filter.MyViewHolder viewHolder, final int i) {
        // An entry whose key_value is "0" has its label and tick hidden. Otherwise the label
        // reads, for example, "Spicy (3)" for key_name Spicy and key_value 3.
        if (dlist.get(i).get("key_value").equals("0")) {
            viewHolder.sub_h.setVisibility(View.GONE);
            viewHolder.tick.setVisibility(View.GONE);

        } else {
            viewHolder.sub_h.setVisibility(View.VISIBLE);
            viewHolder.tick.setVisibility(View.VISIBLE);
            viewHolder.sub_h.setText(dlist.get(i).get("key_name") + " (" + dlist.get(i).get("key_value") + ")");

            if (selected_id.contains(String.valueOf(i).trim())) {
                viewHolder.tick.setImageResource(R.mipmap.tick);
            } else {
                // Unselected rows get a transparent image so a recycled view does not keep an
                // earlier tick.
                viewHolder.tick.setImageResource(android.R.color.transparent);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sub_h;
        ImageView tick;

        public MyViewHolder(View view) {
            super(view);

            tick = (ImageView) view.findViewById(R.id.tick);
            sub_h = (TextView) view.findViewById(R.id.sub_h);

        }
    }
}
