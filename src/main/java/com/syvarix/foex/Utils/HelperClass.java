/*
 * Gathers unrelated UI and time helpers on one instance without state. These include star and
 * price-level icons, a ListView sized to all its rows, hiding the keyboard, rounding and list
 * joining. The time methods share one "yyyy-MM-dd HH:mm:ss" format read in the default time zone.
 * getDateTime writes that format, and compareZone and isDateMached read it back. The all-zero
 * timestamp and text that will not parse both count as no date.
 */
package com.syvarix.foex.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syvarix.foex.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HelperClass {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String ZERO_DATE = "0000-00-00 00:00:00";

    /**
     * Prints the object as Gson JSON to standard output.
     */
    public void printObjectValue(Object object) {
        System.out.println("====object value====" + new Gson().toJson(object));
    }

    /**
     * BigDecimal.valueOf starts from the double's shortest text, so round(2.345, 2) gives 2.35
     * rather than being pulled down by binary error.
     */
    public double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * n of 0 or below greys all five stars; n of 5 or more lights all of them.
     */
    public void update_star_rating(ImageView s1, ImageView s2, ImageView s3, ImageView s4, ImageView s5, int n) {
        ImageView[] stars = {s1, s2, s3, s4, s5};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < n ? R.mipmap.star_yellow : R.mipmap.star_grey);
        }
    }

    /**
     * Dims icons past n to alpha 0.3 instead of hiding them, so the row keeps its width.
     */
    public void update_Dollor_rating(ImageView d1, ImageView d2, ImageView d3, ImageView d4, ImageView d5, int n) {
        ImageView[] dollors = {d1, d2, d3, d4, d5};
        for (int i = 0; i < dollors.length; i++) {
            dollors[i].setAlpha(i < n ? 1f : 0.3f);
        }
    }

    public void updateVisibility(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the list's height to the sum of all its rows so it can sit inside a scrolling parent.
     * Example: three rows of 50 px with a 2 px divider give 3 × 50 + 2 × 2 = 154 px. The list
     * needs LayoutParams, which it has once added to a parent.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Rows are measured with UNSPECIFIED specs, so each row reports its natural height.
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling them
     * over.
     */
    private Date parse(String value, String format) {
        if (value == null || value.startsWith("0000-00-00")) {
            return null;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            formatter.setTimeZone(TimeZone.getDefault());
            formatter.setLenient(false);
            return formatter.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when now lies between open and close, both "yyyy-MM-dd HH:mm:ss" in the default time
     * zone. The all-zero timestamp or an unreadable time is never open.
     */
    public boolean compareZone(String open, String close) {
        // Both ends count as open. A null, all-zero or unreadable bound makes the result false.
        Date from = parse(open, DATE_TIME_FORMAT);
        Date to = parse(close, DATE_TIME_FORMAT);
        if (from == null || to == null) {
            return false;
        }
        Date now = new Date();
        return !now.before(from) && !now.after(to);
    }

    /**
     * Same result as the two-argument form, with the name and outcome printed.
     */
    public boolean compareZone(String open, String close, String name) {
        boolean opened = compareZone(open, close);
        System.out.println("====compareZone====" + name + " " + open + " - " + close + " open: " + opened);
        return opened;
    }

    /**
     * "2" while today's opening time (open) is still ahead of now ("yyyy-MM-dd HH:mm"), else "1".
     */
    public String isDateMached(String open, String close, String now) {
        Date from = parse(open, DATE_TIME_FORMAT);
        Date current = parse(now, "yyyy-MM-dd HH:mm");
        System.out.println("====isDateMached====" + open + " - " + close + " now: " + now);
        // close is only printed here. The day parts are compared as the first ten characters, so
        // "2" needs the same day and an opening time still ahead.
        if (from != null && current != null && open.substring(0, 10).equals(now.substring(0, 10)) && from.after(current)) {
            return "2";
        }
        return "1";
    }

    /**
     * An empty list gives ""; a null element is appended as "null".
     */
    public String convertArrayListToString(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Written in the default time zone and in the format parse reads, so the result can be passed
     * back to compareZone.
     */
    public String getDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date());
    }

    public String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
