/*
 * Backs a list of order-tracking rows. Each row shows the restaurant's image, name, address and
 * delivery fee, plus a four-step progress track. getView inflates or reuses a row, then calls the
 * holder's updateStatueOrder to color the track from the order's numeric status. It then calls
 * updateInfo to fill the text, the confirmation or cancellation note and the step labels. Both
 * holder methods read the adapter's shared context, orders list and HelperClass instance, and each
 * call rewrites the row so a recycled view keeps nothing from an earlier order.
 */
package com.syvarix.foex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.foex.Model.ordersItem;
import com.syvarix.foex.R;
import com.syvarix.foex.Utils.CircleImageView;
import com.syvarix.foex.Utils.HelperClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_OrderStatusList extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The adapter keeps this reference and reads it by position, so changes to the list appear
     * once the list view is told to refresh.
     */
    List<ordersItem> orders;
    /**
     * Shared helper that updateInfo uses to show or hide the order note.
     */
    HelperClass help;

    public Adapter_OrderStatusList(Context context, List<ordersItem> orders) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        help = new HelperClass();
    }

    @Override
    public int getCount() {
        // One row per order; an empty list shows no rows.
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the ordersItem, so any caller of getItem
        // receives an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Lookups by id run only when a new row is inflated; a recycled row reuses the holder
        // stored in its tag.
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.row_trackorder, null, false);
            holder = new ViewHolder();
            holder.circle1 = (CircleImageView) view.findViewById(R.id.circle1);
            holder.circle2 = (CircleImageView) view.findViewById(R.id.circle2);
            holder.circle3 = (CircleImageView) view.findViewById(R.id.circle3);
            holder.circle4 = (CircleImageView) view.findViewById(R.id.circle4);

            holder.restpic = (ImageView) view.findViewById(R.id.restpic);
            holder.t21 = (TextView) view.findViewById(R.id.t21);
            holder.t12 = (TextView) view.findViewById(R.id.t12);
            holder.t22 = (TextView) view.findViewById(R.id.t22);
            holder.t13 = (TextView) view.findViewById(R.id.t13);
            holder.t23 = (TextView) view.findViewById(R.id.t23);
            holder.t14 = (TextView) view.findViewById(R.id.t14);
            holder.s1 = (TextView) view.findViewById(R.id.s1);
            holder.s2 = (TextView) view.findViewById(R.id.s2);
            holder.s3 = (TextView) view.findViewById(R.id.s3);
            holder.s4 = (TextView) view.findViewById(R.id.s4);
            holder.t_restname = (TextView) view.findViewById(R.id.t_restname);
            holder.t_restcusins = (TextView) view.findViewById(R.id.t_restcusins);
            holder.t_deltime = (TextView) view.findViewById(R.id.t_deltime);
            holder.t_order_confirm = (TextView) view.findViewById(R.id.t_order_confirm);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The status arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. The track is colored before updateInfo, which reads the same
        // status again.
        holder.updateStatueOrder(Integer.valueOf(orders.get(i).getOrder_status()));

        holder.updateInfo(i);
        return view;
    }

    class ViewHolder {
        CircleImageView circle1, circle2, circle3, circle4;
        ImageView restpic;
        TextView s1, s2, s3, s4;
        TextView t_restname, t_restcusins, t_deltime, t_order_confirm;
        TextView t12, t21, t22, t13, t23, t14;

        /**
         * Colors the track for statuses 1 to 5, and the green steps build up in order. For
         * example, status 3 turns circles 1 to 3 and the t21, t12, t22 and t13 views green, while
         * circle4, t23 and t14 stay grey.
         */
        public void updateStatueOrder(int status) {
            // Everything is reset to grey first because the holder may belong to a recycled row.
            // Without the reset, a row reused from a delivered order would keep its green steps. A
            // status outside 1 to 5 matches no case and leaves the whole track grey.
            circle1.setImageResource(R.color.track_grey_color);
            circle2.setImageResource(R.color.track_grey_color);
            circle3.setImageResource(R.color.track_grey_color);
            circle4.setImageResource(R.color.track_grey_color);
            t21.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));
            t12.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));
            t22.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));
            t13.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));
            t23.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));
            t14.setBackgroundColor(context.getResources()
                    .getColor(R.color.track_grey_color));

            switch (status) {
                /*Order Initial*/
                case 1:
                    // Status 1: only the first circle turns green.
                    circle1.setImageResource(R.color.track_green_color);

                    break;
                /*Order Confirmed*/
                case 2:
                    // Status 2: the first two circles and the t21 and t12 views turn green.
                    circle1.setImageResource(R.color.track_green_color);
                    t21.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle2.setImageResource(R.color.track_green_color);
                    t12.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    break;

                /*On its way/Ready to PickUp*/
                case 3:
                    circle1.setImageResource(R.color.track_green_color);
                    t21.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle2.setImageResource(R.color.track_green_color);
                    t12.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    t22.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    circle2.setImageResource(R.color.track_green_color);

                    t13.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle3.setImageResource(R.color.track_green_color);
                    break;

                /*Delivered or Completed*/
                case 4:
                    // Status 4: every circle and connecting view is green.
                    circle1.setImageResource(R.color.track_green_color);
                    t21.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle2.setImageResource(R.color.track_green_color);
                    t12.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    t22.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    circle2.setImageResource(R.color.track_green_color);

                    t13.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle3.setImageResource(R.color.track_green_color);

                    t23.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle4.setImageResource(R.color.track_green_color);

                    t14.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    break;
                /*Order Cancelled*/
                case 5:
                    // Status 5: circle1, t21 and t12 end green. circle2 is set green and then
                    // pink, so it ends pink, and every later view and circle is pink.
                    circle1.setImageResource(R.color.track_green_color);
                    t21.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));

                    circle2.setImageResource(R.color.track_green_color);
                    t12.setBackgroundColor(context.getResources()
                            .getColor(R.color.track_green_color));
                    t22.setBackgroundColor(context.getResources()
                            .getColor(R.color.pink_buttons));
                    circle2.setImageResource(R.color.pink_buttons);

                    t13.setBackgroundColor(context.getResources()
                            .getColor(R.color.pink_buttons));

                    circle3.setImageResource(R.color.pink_buttons);

                    t23.setBackgroundColor(context.getResources()
                            .getColor(R.color.pink_buttons));

                    circle4.setImageResource(R.color.pink_buttons);

                    t14.setBackgroundColor(context.getResources()
                            .getColor(R.color.pink_buttons));

                    break;
            }


        }

        /**
         * Fills the row's picture and text for position i, and picks the note and step labels from
         * the order's status and delivery type.
         */
        public void updateInfo(final int i) {

            // An empty image string loads the bundled restpic image instead of a remote one.
            if (!orders.get(i).getImage().equals("")) {
                Picasso.with(context)
                        .load(orders.get(i).getImage())
                        .into(restpic);
            } else {
                Picasso.with(context)
                        .load(R.mipmap.restpic)
                        .into(restpic);
            }
            t_restname.setText(orders.get(i).getName());
            t_restcusins.setText(orders.get(i).getAddress());
            // Shows the fee with a dollar sign in front; a fee of 2.50 reads $2.50.
            t_deltime.setText("$" + orders.get(i).getDeliverfee_localend());


            // Only statuses 2 and 5 show the note under the track.
            if ((Integer.valueOf(orders.get(i).getOrder_status()) == 2)) {
                help.updateVisibility(t_order_confirm, true);
                // For status 2 the note includes the order's expected delivery time.
                t_order_confirm.setText("This order has been confirmed!\nWe will dispatch it by " + orders.get(i).getExpected_delivery_time());

            } else if ((Integer.valueOf(orders.get(i).getOrder_status()) == 5)) {
                help.updateVisibility(t_order_confirm, true);
                t_order_confirm.setText("Sorry this order has been canceled by the restaurant\nYour total amount will be credited in your account immediately");

            } else {
                // Other statuses hide the note and clear its text, so a recycled row does not show
                // an old message.
                help.updateVisibility(t_order_confirm, false);
                t_order_confirm.setText("");

            }

            // The match ignores case, so "Pick Up" also selects the pickup labels; any other
            // delivery type gets the delivery labels.
            if (orders.get(i).getDelivery_type().equalsIgnoreCase("pick up")) {
                s1.setText("SENT");
                s2.setText("CONFIRMED");
                s3.setText("READY TO PICK");
                s4.setText("COMPLETED");
                // Compares the raw status string to "5". The second label then reads ORDER
                // CANCELLED for a cancelled order and CONFIRMED otherwise, matching the pink track
                // drawn by updateStatueOrder.
                if (orders.get(i).getOrder_status().equals("5")) {
                    s2.setText("ORDER CANCELLED");
                } else {
                    s2.setText("CONFIRMED");
                }

            } else {
                s1.setText("SENT");
                s2.setText("CONFIRMED");
                s3.setText("ENROUTE");
                s4.setText("DELIVERED");

                // Same cancelled-label choice as in the pickup branch.
                if (orders.get(i).getOrder_status().equals("5")) {
                    s2.setText("ORDER CANCELLED");
                } else {
                    s2.setText("CONFIRMED");
                }
            }
        }
    }

}
