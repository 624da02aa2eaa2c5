/*
 * Shows leave requests in four tabs, built with LeaveManagement's Adapter, and parses the server's
 * leave JSON into MLeave objects. onCreate binds the views before setupViewPager uses viewPager
 * and tabLayout. Unlike LeaveManagement.Parsing, this Parsing reads a separate LeaveCount array
 * inside each leave. It uses no preferences and no reliever data, so it works whether or not an
 * instance exists.
 */
package com.zalrotec.dev.sisa.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Model.MLeave;
import com.zalrotec.dev.sisa.Model.MLeaveCount;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Tabs.RMApprovedLeave;
import com.zalrotec.dev.sisa.Tabs.RMCancelLeave;
import com.zalrotec.dev.sisa.Tabs.RMPendingLeave;
import com.zalrotec.dev.sisa.Tabs.RMRejectedLeave;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveManagementApproval extends AppCompatActivity implements View.OnClickListener {


    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Overwritten for each parsed leave. After a parse it holds the balances of the last leave in
     * Data.
     */
    public static ArrayList<MLeaveCount> leaveCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_management_approval);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        setupViewPager(viewPager);
        viewPager.setOffscreenPageLimit(1);
        btnBack.setOnClickListener(this);
    }

    /**
     * The tab order given here is the order of pages and titles shown.
     */
    private void setupViewPager(ViewPager viewPager) {
        LeaveManagement.Adapter adapter = new LeaveManagement.Adapter(getSupportFragmentManager());
        adapter.addFragment(new RMPendingLeave(), "Pending");
        adapter.addFragment(new RMApprovedLeave(), "Approved");
        adapter.addFragment(new RMRejectedLeave(), "Rejected");
        adapter.addFragment(new RMCancelLeave(), "Canceled");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnback:
                finish();
                break;
        }
    }


    /**
     * Returns an empty list when Success is false. If any step throws, it logs the error and
     * returns the leaves completed before the failing entry.
     */
    public static List<MLeave> Parsing(String data) {
        List<MLeave> leaves = new ArrayList<>();
        try {

            JSONObject leavesdata = new JSONObject(data);
            if (leavesdata.getBoolean("Success") == true) {
                JSONArray response = leavesdata.getJSONArray("Data");
                for (int i = 0; i < response.length(); i++) {
                    MLeave leave = new MLeave();
                    JSONObject jsonObject = response.getJSONObject(i);
                    leave.Id = jsonObject.getInt("LeaveID");
                    leave.UserId = jsonObject.getInt("UserID");
                    leave.FromDate = jsonObject.getString("FromDate");
                    leave.ToDate = jsonObject.getString("ToDate");
                    leave.Reason = jsonObject.getString("Reason");
                    leave.AppliedTime = jsonObject.getString("AppliedTime");
                    leave.AppliedDate = jsonObject.getString("AppliedDate");
                    leave.UserName = jsonObject.getString("UserName");
                    leave.CancelDate = jsonObject.getString("CancelDate");
                    leave.CancelRemarks = jsonObject.getString("CancelRemark");
                    leave.Status = jsonObject.getString("Status");
                    // Reads the key ReliverToName, where LeaveManagement.Parsing reads
                    // ReliverName.
                    leave.RelevantPerson = jsonObject.getString("ReliverToName");
                    leave.Remarks = jsonObject.getString("Remark");
                    leave.LeaveType = jsonObject.getString("LeaveType");

                    // Each leave carries its own LeaveCount array. A leave without one throws and
                    // ends parsing at that entry.
                    JSONArray counts = jsonObject.getJSONArray("LeaveCount");
                    // A fresh list for each leave keeps every MLeave's balances separate. If Data
                    // is empty, the field keeps its value from an earlier call.
                    leaveCount = new ArrayList<>();
                    for (int j = 0; j < counts.length(); j++) {
                        MLeaveCount count = new MLeaveCount();
                        JSONObject jsonObject2 = counts.getJSONObject(j);
                        count.Type = jsonObject2.getString("Type");
                        count.Available = jsonObject2.getString("Available");
                        count.Total = jsonObject2.getString("Total");
                        count.Used = jsonObject2.getString("Used");
                        leaveCount.add(count);
                    }
                    leave.leaveCount = leaveCount;

                    leaves.add(leave);

                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into text before it is logged.
            Log.e("Exception", String.valueOf(e.getLocalizedMessage()));
            Utils.LogException(e.getCause());
            Utils.LogException("Exception", e.getMessage());
        }
        return leaves;
    }
}
