/*
 * Binds MService work orders to list rows and forwards row clicks to a MenuItemListner with the
 * row's current position. getView inflates a row once, caches its views and position in a
 * ViewHolder tag, and rebinds all texts on each call. NightCheck services show one start date with
 * a start-to-end time span, while others show a start-to-end date range and a separate end date
 * line.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Listner.MenuItemListner;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;

import java.util.List;

public class CalenderSopAdapter extends BaseAdapter {

    Context context;
    List<MService> services;
    MenuItemListner listner;

    public CalenderSopAdapter(Context context, List<MService> services, MenuItemListner listner) {
        this.context = context;
        this.services = services;
        this.listner = listner;
    }


    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public MService getItem(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the work order ids, not positions.
        return services.get(i).WorkOrderId;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_sop_calender, null);

            holder.txtAddress = (TextView) view.findViewById(R.id.itemAddress);
            holder.txtDate = (TextView) view.findViewById(R.id.itemtxtDate);
            holder.txtCompanyName = (TextView) view.findViewById(R.id.itemCompanyName);

            holder.txtServiceType = (TextView) view.findViewById(R.id.itemServiceType);
            holder.txtStartDate = (TextView) view.findViewById(R.id.itemStartDate);
            holder.txtStatus = (TextView) view.findViewById(R.id.itemStatus);
            holder.txtTime = (TextView) view.findViewById(R.id.itemtxtTime);
            holder.txtEndDate = (TextView) view.findViewById(R.id.itemEndDate);

            holder.layoutTime = (LinearLayout) view.findViewById(R.id.layout_time);
            holder.layoutEndDate = (LinearLayout) view.findViewById(R.id.layout_end_date);

            // The click handler is attached only when the row is inflated, so it reads the
            // position from the tag at click time rather than capturing i, which would be stale
            // once the row is recycled for another item.
            final View itemView = view;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listner.ListItemClicked(itemView, ((ViewHolder) itemView.getTag()).position);
                }
            });

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // Must be updated on every bind, new or recycled, because the click handler above relies
        // on it.
        holder.position = i;
        MService service = services.get(i);
        holder.txtEndDate.setText(service.EndDate + " " + service.EndTime);
        // Overwritten with a start-to-end span in the NightCheck branch below.
        holder.txtTime.setText(service.StartTime);
        holder.txtStatus.setText(service.Status);

        holder.txtStartDate.setText(service.StartDate + " " + service.StartTime);
        holder.txtAddress.setText(service.Address);
        holder.txtCompanyName.setText(service.CustomerName + " - " + service.UnitName);
        holder.txtServiceType.setText(service.SOPName);

        // Both branches set the visibility of both layouts because a recycled row may carry the
        // other branch's settings. With StartTime 22:00 and EndTime 06:00, a NightCheck row shows
        // the time as "22:00 - 06:00".
        if (service.NightCheck) {
            holder.layoutTime.setVisibility(View.VISIBLE);
            holder.txtDate.setText(service.StartDate);
            holder.txtTime.setText(service.StartTime + " - " + service.EndTime);
            holder.layoutEndDate.setVisibility(View.GONE);
        } else {
            // INVISIBLE, unlike GONE, keeps the time layout's space, so the rest of the row does
            // not shift.
            holder.layoutTime.setVisibility(View.INVISIBLE);
            holder.layoutEndDate.setVisibility(View.VISIBLE);
            holder.txtDate.setText(service.StartDate + " To " + service.EndDate);
        }
        return view;
    }

    public class ViewHolder {
        public TextView txtDate, txtCompanyName, txtServiceType, txtStatus, txtTime, txtStartDate, txtAddress, txtEndDate;
        LinearLayout layoutTime, layoutEndDate;
        int position;
    }
}
