/*
 * Shows each option block of a menu item as a heading, its running price total, and a wrapping row
 * of item chips built in a FlowLayout. Tapping a chip toggles that item's selected flag. Each
 * toggle keeps the block's selectcount within max_selection_count and adds the item's price to the
 * block total or subtracts it. The Blockitems and their items are edited in place, so the caller
 * reads the choices from its own list when the user is done.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.foex.Model.Blockitems;
import com.syvarix.foex.Model.ResponseBlockItems;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.FlowLayout;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BlockAdapter extends BaseAdapter {

    List<Blockitems> blockitemlist = new ArrayList<>();
    Context context;
    HelperClass helperClass;

    public BlockAdapter(Context cont, List<Blockitems> blockitemlist)
    {
        this.context=cont;
        this.blockitemlist=blockitemlist;
        helperClass =new HelperClass();
    }

    @Override
    public int getCount() {
        return blockitemlist.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {


     Holder   holder;
        if (view == null) {
            //Inflate the actual view here
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // New rows are inflated once and their views cached in a Holder tag. Chips are not
            // cached, because they differ for each block.
            view = inflator.inflate(R.layout.block_adapterview, null);
            holder = new Holder();
            holder.txt_block = (TextView) view.findViewById(R.id.txt_block);
            holder.ll_block = (LinearLayout) view.findViewById(R.id.ll_block);
            holder.flow=(FlowLayout)view.findViewById(R.id.flow);
            holder.add_price_e = (TextView) view.findViewById(R.id.add_price_e);

            view.setTag(holder);
        } else {

            holder = (Holder) view.getTag();
        }



        holder.txt_block.setText(blockitemlist.get(position).getName());

        // The block total is rounded to 2 places, so a total of 6.5 reads " $ 6.5".
        holder.add_price_e.setText(" $ "+helperClass.round(Double.valueOf(blockitemlist.get(position).getBlockitemstotal()),2));

        final List<ResponseBlockItems> responseitemlist=blockitemlist.get(position).getItems();

        // Chips are rebuilt from scratch on every bind. Clearing the flow first stops a recycled
        // row from keeping another block's chips or stacking duplicates.
        holder.flow.removeAllViews();
        for (int i=0;i<responseitemlist.size();i++)
        {

            LayoutInflater inflater1 = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v= inflater1.inflate(R.layout.item_extras, null,false);
            // Each chip gets wrap-content FlowLayout params, so the flow can place it by its own
            // size and wrap it to a new line.
            v.setLayoutParams(new FlowLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
            final TextView tv=(TextView) v.findViewById(R.id.textview);
            final int pos=i;
            tv.setText(responseitemlist.get(i).getName());
            // Unselected chips use a pink border with pink text; selected chips use the filled
            // pink background with white text.
            if (!responseitemlist.get(pos).getSelected())
            {
                tv.setBackgroundResource(R.drawable.pink_border_bg);
                tv.setTextColor(context.getResources().getColor(R.color.pink_buttons));
            } else {
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.pink_round_bg);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View over_view)
                {


                    // Deselecting always works and subtracts the item's price. Selecting works
                    // only while selectcount is below the block's max_selection_count. For
                    // example, with max "2" and two items chosen, a third tap shows a warning
                    // toast; with a total of 5.0 and an item priced "1.5", selecting it brings the
                    // total to 6.5.
                    if (responseitemlist.get(pos).getSelected())
                    {
                        ResponseBlockItems ii=responseitemlist.get(pos);
                        ii.setSelected(false);
                        blockitemlist.get(position).setSelectcount(blockitemlist.get(position).getSelectcount()-1);
                        blockitemlist.get(position).setBlockitemstotal(blockitemlist.get(position).getBlockitemstotal()-Float.parseFloat(responseitemlist.get(pos).getPrice()));
                        // Writes the same object back at its index; its flag was already changed
                        // on it.
                        responseitemlist.set(pos,ii);
                    }
                    else if (blockitemlist.get(position).getSelectcount() < Integer.parseInt(blockitemlist.get(position).getMax_selection_count()))
                    {
                      ResponseBlockItems ii=responseitemlist.get(pos);
                        ii.setSelected(true);
                        blockitemlist.get(position).setSelectcount(blockitemlist.get(position).getSelectcount() + 1);
                        blockitemlist.get(position).setBlockitemstotal(blockitemlist.get(position).getBlockitemstotal()+Float.parseFloat(responseitemlist.get(pos).getPrice()));
                        responseitemlist.set(pos,ii);
                    }

                    else {
                        Utils.show_Toast(context,context.getResources().getString(R.string.validation_max_block_item_quantity));
                    }

                    // The rebind rebuilds every chip, so the new colours, count and total all
                    // appear.
                    notifyDataSetChanged();

                }
            });


            holder.flow.addView(v);

        }





        return view;
    }


    public class Holder {
        TextView txt_block, add_price_e;
        FlowLayout flow;
        LinearLayout ll_block;
    }


}
