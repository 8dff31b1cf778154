/*
 * Binds ItemsGroup rows to a list with sticky section headers; each row is either a "group" row,
 * whose tap is handed to the host activity, or an item row with a description, price and
 * toggleable extras chips. Rows that share a header_pos form a section, and the constructor
 * computes each section's start position and header name once. Those two arrays back the
 * SectionIndexer methods and getEffectPos until clear() empties them or restore() rebuilds them
 * from the current results. Tapping an item row records it in sel, and tapping an extra flips that
 * extra's sel flag; both then call notifyDataSetChanged so every visible row is rebound with the
 * new state.
 */
package com.syvarix.foex.StickyHeader;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvarix.foex.Model.ExtrasItem;
import com.syvarix.foex.Model.ItemsGroup;
import com.syvarix.foex.R;
import com.syvarix.foex.RestaurantDetailAllCatagoriesActivity;
import com.syvarix.foex.Utils.FlowLayout;
import com.syvarix.foex.Utils.HelperClass;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TestBaseAdapterDemo extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Position of the one item row whose showmore panel is shown, -1 for none; it is shared by all
     * rows, so choosing another row hides the panel of the previous one on the next rebind.
     */
    int sel = -1;
    /**
     * Held by reference, not copied: extras taps change the ExtrasItem objects inside it, and the
     * section arrays reflect it only as of the last constructor or restore() call.
     */
    List<ItemsGroup> results;
    private final Context mContext;
    private LayoutInflater mInflater;

    /**
     * Receives taps on group rows and the EditText of the row whose icon starts a drag.
     */
    RestaurantDetailAllCatagoriesActivity restaurantDetailAllCatagoriesActivity;

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    public TestBaseAdapterDemo(Context context, List<ItemsGroup> results, RestaurantDetailAllCatagoriesActivity restaurantDetailAllCatagoriesActivity) {
        mContext = context;
        this.results = results;
        mInflater = LayoutInflater.from(context);
        // Indices must be built first, because getSectionLetters reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        this.restaurantDetailAllCatagoriesActivity = restaurantDetailAllCatagoriesActivity;
    }

    /**
     * Maps a section number to the list position where that section starts; pos must be from 0 to
     * the section count minus 1, or the array access throws.
     */
    public int getEffectPos(int pos) {
        return mSectionIndices[pos];
    }

    // Collects the list position where each header group begins
    private int[] getSectionIndices() {
        int[] sections = null;
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (results.size() > 0) {
            sectionIndices.add(0);
        }
        // A new section starts at each row whose header_pos differs from the row before it, so
        // header_pos values 1,1,2,2,2,5 give [0,2,5], and a value that shows up again after a
        // different one starts another section; empty results give an empty array.
        int header_pos = results.size() > 0 ? results.get(0).getHeader_pos() : 0;

        for (int i = 1; i < results.size(); i++) {

            if (results.get(i).getHeader_pos() != header_pos) {
                sectionIndices.add(i);
                header_pos = results.get(i).getHeader_pos();
                System.out.println("==Arlo======sectionIndices====sectionIndices==" + sectionIndices.toString());
            }


        }

        sections = new int[sectionIndices.size()];

        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            System.out.println("==Arlo======sectionIndices======" + sectionIndices.get(i));
        }
        return sections;
    }

    private String[] getSectionLetters() {
        // Each label is the header_name of the first row of its section, so with starts [0,2,5]
        // the labels come from rows 0, 2 and 5.
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = results.get(mSectionIndices[i]).getHeader_name();
            System.out.println("==Arlo=letters[i]=====sectionIndices======" + letters[i]);
        }

        return letters;
    }

    @Override
    public int getCount() {
        // Group rows count as rows too; headers are drawn by the library and are not counted.
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int pos_s = position;
        final ViewHolder holder;
        // Builds the holder only for a new view; a recycled view brings its holder back through
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_restdetail_items, parent, false);
            holder.showmore_L = (LinearLayout) convertView.findViewById(R.id.showmore_L);
            holder.flow = (FlowLayout) convertView.findViewById(R.id.flow);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.cat_name = (TextView) convertView.findViewById(R.id.cat_name);
            holder.price_show = (TextView) convertView.findViewById(R.id.price_show);
            holder.extrais = (LinearLayout) convertView.findViewById(R.id.extrais);
            holder.add_price_e = (TextView) convertView.findViewById(R.id.add_price_e);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled view may still show the panel of the row it held
        // before.
        if (sel == position) {
            holder.showmore_L.setVisibility(View.VISIBLE);
        } else {
            holder.showmore_L.setVisibility(View.GONE);
        }

        // Replaced on every bind so the listener captures this row's position, not that of the
        // recycled view's previous row.
        holder.linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getType() must not be null here or in the check further down.
                if (results.get(pos_s).getType().equals("group")) {
                    restaurantDetailAllCatagoriesActivity.set_dialog_visible(pos_s);
                } else {
                    // Tapping the row that is already selected changes nothing; no path in this
                    // listener hides the panel again.
                    if (sel != pos_s) {
                        sel = pos_s;

                    }
                }

                notifyDataSetChanged();
            }
        });
        final List<ExtrasItem> list_extra = results.get(position).getExtras();
        // A recycled view still holds the chips of its previous row, so they are removed before
        // the chips are rebuilt.
        holder.flow.removeAllViews();
        Float extra_price;
        Float pr = 0f;

        // A null extras list hides the extras section; an empty list is hidden further down, and
        // both leave the added price at 0.
        if (list_extra == null) {
            holder.extrais.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < list_extra.size(); i++) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View v = vi.inflate(R.layout.item_extras, null, false);

                v.setLayoutParams(new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT));
                TextView tv = (TextView) v.findViewById(R.id.textview);
                final int pos = i;
                tv.setText(list_extra.get(i).getName());
                // A sel of 0 gets the outlined pink style; every other value gets white text on
                // the filled background.
                if (list_extra.get(i).getSel() == 0) {
                    tv.setBackgroundResource(R.drawable.pink_border_bg);
                    tv.setTextColor(mContext.getResources().getColor(R.color.pink_buttons));
                } else {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.pink_round_bg);
                }

                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Toggles the flag between 0 and 1, with any value other than 0 becoming
                        // 0; the same object is set back in place, and the rebind recolours the
                        // chip and recomputes the total.
                        if (list_extra.get(pos).getSel() == 0) {
                            ExtrasItem ii = list_extra.get(pos);
                            ii.setSel(1);
                            list_extra.set(pos, ii);
                        } else {
                            ExtrasItem ii = list_extra.get(pos);
                            ii.setSel(0);
                            list_extra.set(pos, ii);
                        }
                        TestBaseAdapterDemo.this.notifyDataSetChanged();
                    }
                });
                holder.flow.addView(v);


                // Prices containing a dot are parsed as floats, and the rest as integers that are
                // then widened, so "2.50" gives 2.5 and "3" gives 3.0; text that is not numeric
                // throws NumberFormatException.
                if (list_extra.get(i).getPrice().contains(".")) {
                    extra_price = Float.valueOf(list_extra.get(i).getPrice());
                } else {
                    extra_price = Float.valueOf(Integer.valueOf(list_extra.get(i).getPrice()));
                }

                // Only extras with sel == 1 are added; extras priced "1.50" (sel 1), "2" (sel 0)
                // and "0.75" (sel 1) give 2.25.
                if (list_extra.get(i).getSel() == 1) {
                    pr = pr + extra_price;
                }
            }

            if (list_extra.size() > 0) {
                holder.extrais.setVisibility(View.VISIBLE);
            } else {
                holder.extrais.setVisibility(View.GONE);
            }
        }
        // The running total goes through HelperClass.round with 2, after a "+ $ " prefix, and it
        // is 0 when no extra is selected.
        holder.add_price_e.setText("+ $ " + new HelperClass().round(pr, 2));
        if (results.get(position).getType().equals("group")) {
            holder.icon.setImageResource(R.mipmap.soda);
            holder.desc.setVisibility(View.GONE);
            holder.cat_name.setText(results.get(position).getName());
            holder.desc.setText("");
            holder.price_show.setText("");
            // The touch listener is cleared so that a view recycled from an item row does not
            // start drags from a group row.
            holder.icon.setOnTouchListener(null);
        } else {
            holder.icon.setImageResource(R.mipmap.item_icon);
            holder.desc.setVisibility(View.VISIBLE);
            holder.cat_name.setText(results.get(position).getName());
            holder.desc.setText(results.get(position).getDescription());
            holder.price_show.setText("$ " + results.get(position).getPrice());
            final int pp = position;
            final ImageView drag = holder.icon;
            // Looked up on every bind instead of being cached in the holder.
            final EditText editT = (EditText) convertView.findViewById(R.id.extra_edittext);

            holder.icon.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Gives the activity the EditText of the row being dragged before the drag
                    // starts.
                    restaurantDetailAllCatagoriesActivity.specEditText = editT;
                    ClipData.Item item = new ClipData.Item("list" + pp);
                    // The clip label is the row position as text, the single item reads "list"
                    // followed by the position, and the MIME type is plain text.
                    ClipData dragdata = new ClipData(pp + "", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(drag);
                    v.startDrag(dragdata, shadow, null, 0);
                    // Returning false leaves the touch event unconsumed.
                    return false;
                }
            });
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the header_name of the row at the given position.
        CharSequence headerChar = results.get(position).getHeader_name();
        holder.text.setText(headerChar);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows that return the same id are grouped under a single header.
        return results.get(position).getHeader_pos();
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, for example after clear(), every section maps to position 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped: with starts [0,2,5], section 7 becomes 2 and returns
        // 5, and section -1 becomes 0 and returns 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before the position: with starts [0,2,5],
        // position 3 stops at start 5 and returns 1, and position 6 passes every start and returns
        // 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    public void clear() {
        // Only the section index is emptied; getCount and getView still show every row in results.
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    public void restore() {
        // Rebuilds both arrays from the current results, indices first; call it after results has
        // changed.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

    private int[] mSectionIndices;
    private String[] mSectionLetters;


    class ViewHolder {
        LinearLayout showmore_L;
        TextView cat_name, desc, price_show, add_price_e;
        ImageView icon;
        FlowLayout flow;
        LinearLayout linear, extrais;
        TextView text;
    }

    class HeaderViewHolder {
        TextView text;
    }

}
