/*
 * Supplies spinner views for a list of strings, building a new black TextView on each call instead
 * of reusing convertView. The closed spinner shows the selected text with a drop icon at its end.
 * The open list shows larger, evenly padded rows.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalrotec.dev.sisa.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context mContext;
    private ArrayList<String> items;

    public CustomSpinnerAdapter(Context context, ArrayList<String> objects) {
        items = objects;
        mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row costs a new view. Padding is in pixels and the text
        // size is in scaled pixels.
        TextView txt = new TextView(mContext);
        txt.setPadding(10, 10, 10, 10);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(items.get(position));
        txt.setTextColor(Color.parseColor("#000000"));

        return txt;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(mContext);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setPadding(15, 7, 7, 7);
        txt.setTextSize(15);
        // Only the right-hand drawable is set, to R.drawable.ic_drop; the zeros leave the other
        // sides empty.
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop, 0);
        txt.setText(items.get(i));
        txt.setTextColor(Color.parseColor("#000000"));

        return txt;

    }
}
