/*
 * Binds a list of MReport records to list rows, each showing the attendance date and day, a status
 * and a time. The constructor computes one fixed row height from the screen width, and getView
 * applies it to every newly inflated row. Recycled rows keep their views through the ViewHolder
 * stored in the row's tag, so only the texts are rewritten on each bind.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Model.MReport;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;

import java.util.ArrayList;

public class AttendanceReportAdapter extends BaseAdapter {


    Context context;
    ArrayList<MReport> reports;
    /**
     * Shared by every row and built once in the constructor, so all rows get the same height.
     */
    AbsListView.LayoutParams params;

    LayoutInflater inflater;

    public AttendanceReportAdapter(Activity context, ArrayList<MReport> reports) {
        this.context = context;
        this.reports = reports;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        // Row height is derived from the screen width
        int screenWidth = Utils.GetScreenSize(context).x;
        // For example, a screen 1080 pixels wide gives 1080 / 2.5 = 432.0, which is cast to a row
        // height of 432.
        double rowHeight = screenWidth / 2.5;
        params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) rowHeight);

    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they carry no identity across changes to the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {


            // Inflating with a null parent means no layout params come from a parent, so the
            // height is set on layout_attendance below instead.
            convertView = inflater.inflate(R.layout.item_attendance_report, null);

            holder = new ViewHolder();
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.layout_attendance = (LinearLayout) convertView.findViewById(R.id.layout_attendance);
            holder.layout_attendance.setLayoutParams(params);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // Date and day go on two lines of the same text view, split by the newline.
        holder.txtDate.setText(reports.get(position).AttendanceDate + "\n" + reports.get(position).AttendanceDay);
        holder.txtDescription.setText(reports.get(position).Status
        );
        holder.txtTime.setText(reports.get(position).AttendanceTime);

        return convertView;
    }

    public class ViewHolder {

        public TextView txtDate, txtDescription, txtTime;
        LinearLayout layout_attendance;
    }
}
