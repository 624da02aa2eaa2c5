/*
 * Binds MLeave records to rows of the item_leave layout, showing the leave's date range, its
 * reason, and the date and time it was applied. New rows are inflated once and their views cached
 * in a ViewHolder tag, and each call then rewrites the texts for position i. The requested-by line
 * appears only when the record carries a UserName.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Model.MLeave;
import com.zalrotec.dev.sisa.R;

import java.util.List;

public class LeaveAdapter extends BaseAdapter {

    Context context;
    List<MLeave> leaves;

    public LeaveAdapter(Context context, List<MLeave> leaves) {
        this.context = context;
        this.leaves = leaves;
    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public MLeave getItem(int i) {
        return leaves.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the record's Id field, so they follow the leave rather than its position.
        return leaves.get(i).Id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_leave, null);

            holder.txtFromDate = (TextView) view.findViewById(R.id.itemtxtfromDate);
            holder.txtReason = (TextView) view.findViewById(R.id.itemtxtReason);
            holder.txtSubmitDate = (TextView) view.findViewById(R.id.itemSubmitDate);
            holder.txtTime = (TextView) view.findViewById(R.id.itemtxtSubmitTime);
            holder.txtRequestedBy = (TextView) view.findViewById(R.id.itemtxtRequestedBy);
            holder.layoutRequestedBy = (LinearLayout) view.findViewById(R.id.layout_RequestedBy);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        MLeave leave = leaves.get(i);
        // The range is shown as FromDate + " To " + ToDate; a null field prints as the text null
        // through string concatenation.
        holder.txtFromDate.setText(leave.FromDate + " To " + leave.ToDate);
        holder.txtSubmitDate.setText(leave.AppliedDate);
        holder.txtReason.setText(leave.Reason);
        holder.txtTime.setText(leave.AppliedTime);

        // Both branches set the visibility because a recycled row may still hide or show the line
        // from its previous record. An empty UserName still shows the line; only null hides it.
        if (leave.UserName == null) {
            holder.layoutRequestedBy.setVisibility(View.GONE);
        } else {
            holder.layoutRequestedBy.setVisibility(View.VISIBLE);
            holder.txtRequestedBy.setText(leave.UserName);
        }

        return view;
    }

    public class ViewHolder {
        public TextView txtFromDate, txtReason, txtSubmitDate, txtTime, txtRequestedBy;
        public LinearLayout layoutRequestedBy;
    }
}
