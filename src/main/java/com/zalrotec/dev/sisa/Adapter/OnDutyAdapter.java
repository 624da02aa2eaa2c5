/*
 * Binds MOnDuty records to list rows, reusing the item_leave layout and its view ids, so on-duty
 * entries show the same fields as leave entries: date range, reason, and applied date and time.
 * The views of each inflated row are cached in a ViewHolder tag and rewritten per position. The
 * requested-by line shows only for records with a non-null UserName.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Model.MOnDuty;
import com.zalrotec.dev.sisa.R;

import java.util.List;

public class OnDutyAdapter extends BaseAdapter {

    Context context;
    List<MOnDuty> onDuties;

    public OnDutyAdapter(Context context, List<MOnDuty> onDuties) {
        this.context = context;
        this.onDuties = onDuties;
    }

    @Override
    public int getCount() {
        return onDuties.size();
    }

    @Override
    public MOnDuty getItem(int i) {
        return onDuties.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the record's Id, not its position.
        return onDuties.get(i).Id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            // Shares R.layout.item_leave with LeaveAdapter, so any change to that layout's ids
            // affects both adapters.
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


        MOnDuty onDuty = onDuties.get(i);
        // A null FromDate or ToDate prints as the text null through string concatenation.
        holder.txtFromDate.setText(onDuty.FromDate + " To " + onDuty.ToDate);
        holder.txtSubmitDate.setText(onDuty.AppliedDate);
        holder.txtReason.setText(onDuty.Reason);
        holder.txtTime.setText(onDuty.AppliedTime);

        // Visibility is set in both branches because recycled rows keep the state of the record
        // they last showed.
        if (onDuty.UserName == null) {
            holder.layoutRequestedBy.setVisibility(View.GONE);
        } else {
            holder.layoutRequestedBy.setVisibility(View.VISIBLE);
            holder.txtRequestedBy.setText(onDuty.UserName);
        }

        return view;
    }

    public class ViewHolder {
        public TextView txtFromDate, txtReason, txtSubmitDate, txtTime, txtRequestedBy;
        public LinearLayout layoutRequestedBy;
    }
}
