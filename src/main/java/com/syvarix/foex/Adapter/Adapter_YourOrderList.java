/*
 * Renders each cart entry on the order screen as a row with name, quantity, line total, chosen
 * block items and extras, and an optional special-instructions note. Only one row at a time shows
 * its expanded controls: sel holds that row's position or -1, and setSelection toggles it. The
 * quantity buttons and the edit link hand off to the hosting activity, so the context must be a
 * YourOrderActivity for the casts to succeed. Each bind builds two nested adapters, one over the
 * entry's block items and one over extras parsed from comma-separated strings, and resizes both
 * nested lists to fit their rows.
 */
package com.syvarix.foex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.syvarix.foex.MenuItemActivity;
import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.Model.Gs_Block_items;
import com.syvarix.foex.Model.Gs_Kart_Items;
import com.syvarix.foex.R;
import com.syvarix.foex.Sqllite.DatabaseHandler;
import com.syvarix.foex.Utils.FlowLayout;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.YourOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adapter_YourOrderList extends BaseAdapter {

    HelperClass help;

    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    int sel = -1;
    List<Gs_Kart_Items> kartdata = new ArrayList<Gs_Kart_Items>();
    Activity context;
    LayoutInflater inflater;
    /**
     * Assigned on each getView call and read by getBlockdbValues.
     */
    DatabaseHandler db;

    public Adapter_YourOrderList(Activity context, List<Gs_Kart_Items> kartdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.kartdata = kartdata;
        help = new HelperClass();
    }

    /**
     * Tapping the expanded row again collapses it, and tapping another row moves the expansion
     * there, so at most one row is open. After the rebind, the activity's updateListHeight is
     * called because row heights have changed.
     */
    public void setSelection(int position) {
        if (position == sel) {
            sel = -1;
        } else {
            sel = position;
        }
        notifyDataSetChanged();
        ((YourOrderActivity) context).updateListHeight();
    }

    @Override
    public int getCount() {
        return kartdata.size();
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
        db = new DatabaseHandler(context);
        // Standard view recycling: a new row is inflated and its views are cached in a ViewHolder
        // tag once, then reused on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_yourorder_price,
                    null, false);
            holder = new ViewHolder();
            holder.additems = (LinearLayout) convertView
                    .findViewById(R.id.additems);
            holder.edit = (TextView) convertView.findViewById(R.id.edit);
            holder.sub_h = (TextView) convertView.findViewById(R.id.sub_h);
            holder.minus = (TextView) convertView.findViewById(R.id.min);
            holder.plus = (TextView) convertView.findViewById(R.id.plus);
            holder.txt_extra = (TextView) convertView.findViewById(R.id.txt_extra);
            holder.ro_selected = (RelativeLayout) convertView.findViewById(R.id.ro_selected);
            holder.totalprice = (TextView) convertView.findViewById(R.id.totalprice);
            holder.extrasItems = (LinearLayout) convertView.findViewById(R.id.extrasItems);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.extralist = (ListView) convertView.findViewById(R.id.extralist);
            holder.sp_ins = (LinearLayout) convertView.findViewById(R.id.sp_ins);
            holder.spi = (TextView) convertView.findViewById(R.id.spi);
            holder.expanded_listview = (ExpandableHeightListView) convertView.findViewById(R.id.expanded_listview);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A recycled row may still show the extras label and list from another item. They are
        // emptied here and filled again only when this item has extras.
        holder.txt_extra.setVisibility(View.GONE);
        holder.extralist.setAdapter(new Adapter_YourOrderList_Extras(context, new ArrayList<ExtrasItem>()));
        help.setListViewHeightBasedOnChildren(holder.extralist);

        // Block items come from the entry itself. setExpanded and the height call make the nested
        // list take the full height of its rows instead of scrolling inside this row.
        BlockAdapter blockadapter = new BlockAdapter(context, kartdata.get(position).getLocal_block_items());
        holder.expanded_listview.setAdapter(blockadapter);
        holder.expanded_listview.setExpanded(true);
        help.setListViewHeightBasedOnChildren(holder.expanded_listview);

        // The expanded controls show only on the row whose position equals sel.
        if (sel == position) {
            holder.additems.setVisibility(View.VISIBLE);
        } else {

            holder.additems.setVisibility(View.GONE);
        }

        holder.sub_h.setText(kartdata.get(position).getKEY_PRODUCT_NAME());
        // Line total is unit price times quantity, both parsed from strings and rounded to 2
        // places: "4.25" and "3" show $12.75.
        holder.totalprice.setText("$" + help.round(Double.valueOf(kartdata.get(position)
                .getKEY_PRODUCT_PRICE()) * Double.valueOf(kartdata.get(position)
                .getKEY_PRODUCT_QUANTITY()), 2));
        // Listeners are set again on every bind so that a recycled row acts on its current
        // position, not on the one it was first built for.
        final int pos = position;
        holder.ro_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelection(pos);

            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu item screen for this entry's key id, with the custom enter and
                // exit animations.
                Intent in = new Intent(context, MenuItemActivity.class);
                in.putExtra("id", kartdata.get(pos).getKEY_ID());
                context.startActivity(in);
                context.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // Plus passes 1 and minus passes 0 to updateData, together with the row position. The
        // activity does the quantity change and the refresh.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((YourOrderActivity) context).updateData(1, pos);

            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((YourOrderActivity) context).updateData(0, pos);
            }
        });


        //  extras_sel_only
        if (!kartdata.get(position).getKEY_EXTRA_ITEMS().equals("")) {

            holder.txt_extra.setVisibility(View.VISIBLE);
            List<ExtrasItem> extras = new ArrayList<>();


            // Extras are stored as comma-separated "name//qty" entries, with a separate
            // comma-separated price list matched to them by index. For example, "Cheese//2,Bacon"
            // with "1.5,2" gives Cheese at 1.5 with quantity 2 and Bacon at 2 with quantity 0.
            String[] extra_sel_d = kartdata.get(position).getKEY_EXTRA_ITEMS().split(",");

            String[] extra_sel_d_price = kartdata.get(position).getKEY_EXTRA_ITEM_PRICE_SEPRATE().split(",");

            List<String> list_extra_sel_d = Arrays.asList(extra_sel_d);

            List<String> list_extra_sel_d_price = Arrays.asList(extra_sel_d_price);


            System.out.println("=====list_extra_sel_d_price==========" + list_extra_sel_d_price.toString());
            for (int kk = 0; kk < list_extra_sel_d.size(); kk++) {
                String[] splitd = list_extra_sel_d.get(kk).split("//");
                // With no "//" part, no quantity was stored, so the extra gets quantity 0 and
                // later shows a zero total.
                if (splitd.length == 1) {

                    int inc_qua = 0;
                    ExtrasItem extra = new ExtrasItem();
                    extra.setSel(1);
                    extra.setSelqty(inc_qua);
                    extra.setName(splitd[0].trim());
                    extra.setPrice(list_extra_sel_d_price.get(kk));
                    extras.add(extra);

                } else {

                    // The quantity text after "//" is parsed as an integer. The name is trimmed,
                    // but this part is not.
                    int inc_qua = Integer.valueOf(splitd[1]);
                    ExtrasItem extra = new ExtrasItem();
                    extra.setSel(1);
                    extra.setSelqty(inc_qua);
                    extra.setName(splitd[0].trim());
                    extra.setPrice(list_extra_sel_d_price.get(kk));
                    extras.add(extra);

                }
            }

            // Replaces the empty adapter set at the top of getView, then resizes the list to fit
            // its new rows.
            Adapter_YourOrderList_Extras adapter = new Adapter_YourOrderList_Extras(context, extras);
            holder.extralist.setAdapter(adapter);

            help.setListViewHeightBasedOnChildren(holder.extralist);


        }
        holder.quantity.setText("x" + kartdata.get(position).getKEY_PRODUCT_QUANTITY());


        // An empty special-instructions string hides the whole note block; otherwise the text is
        // shown.
        if (kartdata.get(position).getKEY_EXTRA_SPECIAL_INSTRUCTIONS().equals("")) {

            holder.sp_ins.setVisibility(View.GONE);

        } else {
            holder.sp_ins.setVisibility(View.VISIBLE);
            holder.spi.setText(kartdata.get(position).getKEY_EXTRA_SPECIAL_INSTRUCTIONS());
        }


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView totalprice, spi, edit, minus, quantity, sub_h, txt_extra;
        TextView plus;
        LinearLayout additems, extrasItems, sp_ins;
        RelativeLayout ro_selected;


        ListView extralist;
        ExpandableHeightListView expanded_listview;

    }

    /**
     * Loads block items from the database by the entry's key id and its row-block-selected value.
     * db is only assigned inside getView, so call this only after at least one row has been bound.
     */
    public List<Gs_Block_items> getBlockdbValues(int position) {

        String kart_id = kartdata.get(position).getKEY_ID();
        System.out.println("Key_id" + kart_id);
        return db.getdatafromkartid(kart_id, kartdata.get(position).getKEY_ROW_BLOCK_SELECTED());
    }


    /**
     * Read-only list of one entry's block items inside a cart row. Items whose selected quantity
     * is "0" keep their row but hide its contents. Other items show name, quantity, and price
     * times quantity without rounding, so "2.5" and "2" show $5.0.
     */
    public class BlockAdapter extends BaseAdapter {
        List<Gs_Block_items> blockobjlist;
        Activity context;

        public BlockAdapter(Activity context, List<Gs_Block_items> blockobjlist) {
            this.context = context;
            this.blockobjlist = blockobjlist;
        }

        @Override
        public int getCount() {

            return blockobjlist.size();
        }

        @Override
        public Object getItem(int i) {
            return blockobjlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Holder holder;
            if (view == null) {
                //Inflate the actual view here
                LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.block_adapter_yourorders, null);
                holder = new Holder();
                holder.txt_block = (TextView) view.findViewById(R.id.txt_block);
                holder.extrais = (RelativeLayout) view.findViewById(R.id.extrais);
                holder.quantity = (TextView) view.findViewById(R.id.quantity);
                holder.add_price_e = (TextView) view.findViewById(R.id.add_price_e);
                view.setTag(holder);
            } else {

                holder = (Holder) view.getTag();
            }

            // Compared as a string, so only the exact text "0" counts as unselected.
            if (blockobjlist.get(i).getSelected_qty().equals("0")) {

                holder.extrais.setVisibility(View.GONE);


            } else {


                holder.extrais.setVisibility(View.VISIBLE);

                holder.txt_block.setText(blockobjlist.get(i).getName());
                holder.add_price_e.setText("$" + Double.valueOf(blockobjlist.get(i).getPrice()) * Double.valueOf(blockobjlist.get(i).getSelected_qty()));

                holder.quantity.setText("x" + blockobjlist.get(i).getSelected_qty());

            }


            return view;
        }


        public class Holder {
            TextView txt_block, add_price_e, quantity;
            FlowLayout flow;
            RelativeLayout extrais;
        }
    }
}
