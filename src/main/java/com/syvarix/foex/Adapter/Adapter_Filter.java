/*
 * Backs a multi-select list of filter rows. Each row shows an entry's "key_name" with its
 * "key_value" in brackets, plus a tick when that row's position is selected. The selection is a
 * list of row positions stored as strings. addSelected_id toggles one position and redraws the
 * list, and clearselected empties the selection. getSelected_id returns that same live list, not a
 * copy.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.foex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_Filter extends BaseAdapter {

    /**
     * Selected row positions as decimal strings, e.g. "3", in the order they were picked; the
     * toggle in addSelected_id keeps each position in here at most once.
     */
    ArrayList<String> selected_id = new ArrayList<>();
    ArrayList<HashMap<String, String>> dlist = new ArrayList<>();
    Context context;
    LayoutInflater inflater;


    public Adapter_Filter(Context context, ArrayList<HashMap<String, String>> dlist) {
        this.context = context;
        this.dlist = dlist;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getSelected_id() {
        return selected_id;
    }

    /**
     * Toggle: if "3" is already present, its index is looked up and removed by index; otherwise
     * "3" is appended. The redraw then adds or hides that row's tick.
     */
    public void addSelected_id(int pos) {
        if (selected_id.contains(String.valueOf(pos).trim())) {
            selected_id.remove(selected_id.indexOf(String.valueOf(pos).trim()));
        } else {
            selected_id.add(String.valueOf(pos));
        }
        notifyDataSetChanged();
    }

    public void clearselected() {
        selected_id.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dlist.size();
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

            convertView = inflater.inflate(R.layout.row_filter, null, false);
            holder = new ViewHolder();

            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            holder.sub_h = (TextView) convertView.findViewById(R.id.sub_h);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tick is set in both branches because a recycled row still shows whatever image its
        // previous position left.
        if (selected_id.contains(String.valueOf(position).trim())) {
            holder.tick.setImageResource(R.mipmap.tick);
        } else {
            holder.tick.setImageResource(android.R.color.transparent);
        }
        // For key_name "Vegan" and key_value "12" the row reads "Vegan (12)"; a missing key is
        // concatenated as the text "null".
        holder.sub_h.setText(dlist.get(position).get("key_name") + " (" + dlist.get(position).get("key_value") + ")");

        return convertView;
    }

    class ViewHolder {
        TextView sub_h;
        ImageView tick;
    }

}
