/*
 * Lists restaurants with name, address, delivery fee, an open or closed badge, image, price level
 * and star rating, and filters them by name. Rows are drawn from restlist, while filterlist keeps
 * a copy of every restaurant taken at construction. filter rebuilds restlist from that copy and
 * refreshes the view. getView reuses rows through a ViewHolder stored in each view's tag.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.HelperClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_RestaurantNameList extends BaseAdapter {
    /**
     * Stores the caller's own list, so filter clears and refills the caller's list too.
     */
    List<ResponseSubDetail> restlist = new ArrayList<>();
    /**
     * Snapshot of all restaurants at construction. Items added to the caller's list later are not
     * in it, and the next filter call drops them.
     */
    List<ResponseSubDetail> filterlist = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    HelperClass help;

    public Adapter_RestaurantNameList(Context context, List<ResponseSubDetail> restlist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.restlist = restlist;
        filterlist.addAll(restlist);

        help = new HelperClass();


    }

    @Override
    public int getCount() {
        return restlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ResponseSubDetail.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.row_rest_name, null, false);
            holder = new ViewHolder();
            holder.star1 = (ImageView) view.findViewById(R.id.star1);
            holder.star2 = (ImageView) view.findViewById(R.id.star2);
            holder.star3 = (ImageView) view.findViewById(R.id.star3);
            holder.star4 = (ImageView) view.findViewById(R.id.star4);
            holder.star5 = (ImageView) view.findViewById(R.id.star5);

            holder.dol1 = (ImageView) view.findViewById(R.id.dol1);
            holder.dol2 = (ImageView) view.findViewById(R.id.dol2);
            holder.dol3 = (ImageView) view.findViewById(R.id.dol3);
            holder.dol4 = (ImageView) view.findViewById(R.id.dol4);
            holder.dol5 = (ImageView) view.findViewById(R.id.dol5);

            holder.bg = (RelativeLayout) view.findViewById(R.id.bg);
            holder.restpic = (ImageView) view.findViewById(R.id.restpic);
            holder.restaddress_T = (TextView) view.findViewById(R.id.restaddress_T);
            holder.restname_T = (TextView) view.findViewById(R.id.restname_T);
            holder.delfee_local = (TextView) view.findViewById(R.id.delfee_local);
            holder.open = (TextView) view.findViewById(R.id.open);
            holder.rating_val = (TextView) view.findViewById(R.id.rating_val);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Alternating stripes: odd positions get light grey, even positions white.
        if ((i % 2) != 0) {
            holder.bg.setBackgroundColor(Color.parseColor("#F3F3F3"));

        } else {
            holder.bg.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        holder.restname_T.setText(restlist.get(i).getName());
        holder.restaddress_T.setText(restlist.get(i).getAddress());
        holder.delfee_local.setText("$" + restlist.get(i).getDeliverfee_localend());

        // The badge is redrawn on every bind, so a reused row never keeps the previous
        // restaurant's open state.
        if (restlist.get(i).getIsopened()) {
            holder.open.setBackgroundResource(R.drawable.green_round_bg);
            holder.open.setText("Open");
        } else {
            holder.open.setBackgroundResource(R.drawable.pink_round_bg);
            holder.open.setText("Closed");
        }

        String imgurl = restlist.get(i).getImage();
        // An exception while starting the image request is printed and the row still renders. The
        // placeholder shows until the 150 by 150 image arrives.
        try {
            Picasso.with(context)
                    .load(imgurl)
                    .resize(150, 150)
                    .placeholder(R.mipmap.restpic)
                    .into(holder.restpic);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rating string feeds both the label and the star count; a rating of "4" shows (4
        // ratings).
        holder.rating_val.setText("(" + restlist.get(i).getRating() + " ratings)");
        // Price level and rating are parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException while the row is drawn.
        help.update_Dollor_rating(holder.dol1, holder.dol2, holder.dol3, holder.dol4, holder.dol5, Integer.valueOf(restlist.get(i).getPrice_status_val()));
        help.update_star_rating(holder.star1, holder.star2, holder.star3, holder.star4, holder.star5, Integer.valueOf(restlist.get(i).getRating()));


        return view;
    }

    class ViewHolder {
        ImageView dol1, dol2, dol3, dol4, dol5;
        ImageView star1, star2, star3, star4, star5;
        TextView open, restaddress_T, restname_T, delfee_local, rating_val;
        ImageView restpic;
        RelativeLayout bg;
    }

    /**
     * Matches a substring of the name, ignoring case under the default locale, so "piz" keeps a
     * restaurant named Pizza Place. An empty string restores every restaurant from the snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        restlist.clear();
        if (charText.length() == 0) {
            restlist.addAll(filterlist);
        } else {
            for (ResponseSubDetail rest : filterlist) {
                if ((rest.getName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    restlist.add(rest);
                }
            }
        }
        notifyDataSetChanged();
    }
}
