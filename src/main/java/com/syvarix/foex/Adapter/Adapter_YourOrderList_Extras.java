/*
 * Shows a fixed list of extras already chosen for a cart entry, one row each with name, "x"
 * quantity and line total; the rows have no click handling. The order list binds it with an empty
 * list to clear a recycled row and with parsed extras to fill it.
 */
package com.syvarix.foex.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.HelperClass;

import java.util.ArrayList;
import java.util.List;

public class Adapter_YourOrderList_Extras extends BaseAdapter
{

    HelperClass help;
    /**
     * Replaced in the constructor by the caller's list reference, so the row count follows that
     * list.
     */
    List<ExtrasItem> extras = new ArrayList<ExtrasItem>();
    Activity context;
    LayoutInflater inflater;

    public Adapter_YourOrderList_Extras(Activity context, List<ExtrasItem> extras)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.extras = extras;
        help = new HelperClass();
    }


    @Override
    public int getCount()
    {
        return extras.size();
    }

    @Override
    public Object getItem(int i)
    {
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {

        final ViewHolder holder;
        // New rows are inflated once and their text views are cached in a ViewHolder tag; recycled
        // rows reuse them.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.row_yourorder_price_extra_activity,
                    null, false);
            holder = new ViewHolder();
            holder.sub_h = (TextView) convertView.findViewById(R.id.sub_h);
            holder.quantity = (TextView) convertView
                    .findViewById(R.id.quantity);
            holder.totalprice = (TextView) convertView
                    .findViewById(R.id.totalprice);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sub_h.setText(extras.get(position).getName());
        holder.quantity.setText("x" + extras.get(position).getSelqty());
        // Row total is the price string times the selected quantity, rounded to 2 places. For
        // example, "1.5" with quantity 2 shows $3.0. An extra stored without a "//qty" part has
        // quantity 0, so it shows $0.0.
        holder.totalprice.setText("$" + help.round(Double.valueOf(extras.get(position).getPrice()) * extras.get(position).getSelqty(), 2));
        return convertView;
    }

    /**
     * Holds the three text views so that a rebind skips findViewById.
     */
    class ViewHolder
    {
        TextView sub_h, quantity,  totalprice;

    }

}
