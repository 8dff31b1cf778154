/*
 * Lets the user pick extras for a menu item and set how many of each. Each ExtrasItem carries a
 * selected flag (sel) and a count (selqty): taps on the name toggle the flag, and the plus and
 * minus buttons change the count. These edits are made in place on the given list objects, and
 * every row is then rebound. The adapter keeps the caller's list reference, so the caller reads
 * its own list afterwards to learn the choices.
 */
package com.syvarix.foex.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_items_Extras extends BaseAdapter {

    HelperClass help;
    List<ExtrasItem> extras = new ArrayList<ExtrasItem>();
    Activity context;
    LayoutInflater inflater;

    public Adapter_items_Extras(Activity context, List<ExtrasItem> extras) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.extras = extras;
        help = new HelperClass();
    }

    @Override
    public int getCount() {
        return extras.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        // Row views are inflated once and cached in a ViewHolder; later binds reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_yourorder_price_extra,
                    null, false);
            holder = new ViewHolder();
            holder.sub_h = (TextView) convertView.findViewById(R.id.sub_h);
            holder.totalprice = (TextView) convertView
                    .findViewById(R.id.totalprice);
            holder.price_item = (TextView) convertView
                    .findViewById(R.id.price_item);

            holder.quantity = (TextView) convertView
                    .findViewById(R.id.quantity);
            holder.r_plus = (RelativeLayout) convertView
                    .findViewById(R.id.r_plus);

            holder.plus = (TextView)
                    convertView.findViewById(R.id.plus);

            holder.minus = (TextView) convertView.findViewById(R.id.minus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sub_h.setText(extras.get(position).getName());
        // The unit price is shown first, then cleared below for rows where nothing is chosen.
        holder.price_item.setText("$" + extras.get(position).getPrice());

        // An item with flag 0 and count 0 hides the quantity controls and shows only its plain
        // price in the total column. Any other state shows the controls, the "x" count and the
        // computed total.
        if (extras.get(position).getSelqty() == 0 && extras.get(position).getSel() == 0) {
            holder.r_plus.setVisibility(View.GONE);
            holder.quantity.setText("");
            holder.price_item.setText("");
            try {
                holder.totalprice.setText("$" + extras.get(position).getPrice());
            } catch (Exception e) {

            }
        } else {
            holder.r_plus.setVisibility(View.VISIBLE);
            holder.quantity.setText("x" + extras.get(position).getSelqty());
            try {
                // Total is price times quantity, rounded to 2 places. For example, "2.5" and 3
                // show $7.5. If the price does not parse, the exception is ignored and the total
                // text is left as it was.
                Float price = Float.valueOf(extras.get(position).getPrice());
                Float quantity = Float.valueOf(extras.get(position).getSelqty());
                holder.totalprice.setText("$" + help.round(price * quantity, 2));
            } catch (Exception e) {

            }
        }

        // Selected names get the pink rounded background with white text; unselected names are
        // white with pink text.
        if (extras.get(position).getSel() == 1) {

            holder.sub_h.setBackgroundResource(R.drawable.pink_round_bg);
            holder.sub_h.setTextColor(Color.WHITE);
        } else {
            holder.sub_h.setBackgroundColor(Color.WHITE);
            holder.sub_h.setTextColor(context.getResources().getColor(R.color.pink_buttons));
        }


        // Listeners are set again on every bind so that a recycled row edits the item at its
        // current position.
        final int pp = position;
        holder.sub_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning an item off also resets its count to 0. Turning it on keeps whatever
                // count it has, so an item switched off and back on shows x0 and $0.0 until plus
                // is tapped.
                if (extras.get(pp).getSel() == 1) {

                    extras.get(pp).setSel(0);
                    extras.get(pp).setSelqty(0);
                } else {

                    extras.get(pp).setSel(1);
                }
                notifyDataSetChanged();
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A max_quantity of "0" means no upper limit. Otherwise, a tap at the limit shows
                // a warning toast and leaves the count unchanged. For example, with max "3" and
                // count 3 the toast shows, while with max "0" the count keeps rising.
                if (extras.get(pp).getSelqty() >= Integer.valueOf(extras.get(pp).getMax_quantity()) && Integer.valueOf(extras.get(pp).getMax_quantity()) != 0) {
                    Utils.show_Toast(context, context.getResources().getString(R.string.validation_max_extra_quantity));

                } else {
                    int newq = extras.get(pp).getSelqty() + 1;
                    extras.get(pp).setSelqty(newq);
                    notifyDataSetChanged();
                }


            }
        });


        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never goes below 0: minus at 0 does nothing, and the selected flag is
                // left as it is.
                if (extras.get(pp).getSelqty() > 0) {

                    int newq = extras.get(pp).getSelqty() - 1;
                    extras.get(pp).setSelqty(newq);
                    notifyDataSetChanged();
                }


            }
        });


        return convertView;
    }

    /**
     * Cached row views; plus and minus are TextViews used as buttons.
     */
    class ViewHolder {
        TextView sub_h, quantity, price_item, totalprice;
        RelativeLayout r_plus;
        TextView plus, minus;
    }

}
