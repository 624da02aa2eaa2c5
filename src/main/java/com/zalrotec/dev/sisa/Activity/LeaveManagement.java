/*
 * Shows the user's leave requests as four swipeable tabs with a back button, and turns the
 * server's leave JSON into MLeave objects. onCreate binds the views, then builds the pager and
 * stores the default preferences in pref. Parsing is static and replaces the static fields
 * leaveCount, relevantList and relevantData. It also writes a flag through pref, which only
 * onCreate assigns, so an instance must have been created before Parsing can get past that step.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.zalrotec.dev.sisa.Tabs.ApprovedLeave;
import com.zalrotec.dev.sisa.Tabs.CancelLeave;
import com.zalrotec.dev.sisa.Tabs.PendingLeave;
import com.zalrotec.dev.sisa.Tabs.RejectedLeave;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveManagement extends AppCompatActivity implements View.OnClickListener {


    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Maps each reliever's name to its id. A repeated name keeps only the last id, while
     * relevantList keeps every occurrence.
     */
    public static Map<String, Integer> relevantData;
    /**
     * Reliever names in response order. Null until the first Parsing call that reaches the
     * reliever step.
     */
    public static List<String> relevantList;
    /**
     * Assigned in onCreate; Parsing stores the IsLeaveCountshow flag through it.
     */
    static SharedPreferences pref;
    /**
     * Leave balances from the latest parse. Every MLeave built by that parse shares this one list.
     */
    public static ArrayList<MLeaveCount> leaveCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_management);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // Must come after ButterKnife.bind, because setupViewPager uses both viewPager and
        // tabLayout.
        setupViewPager(viewPager);
        pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Keeps one page on each side of the current tab alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnback:
                finish();
                break;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new PendingLeave(), "Pending");
        adapter.addFragment(new ApprovedLeave(), "Approved");
        adapter.addFragment(new RejectedLeave(), "Rejected");
        adapter.addFragment(new CancelLeave(), "Canceled");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pairs pages with tab titles by index. The two lists only grow together in addFragment, so
     * their lengths always match. All pages must be added before setAdapter is called.
     * LeaveManagementApproval reuses this class.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


    /**
     * Returns an empty list when Success is false. If any step throws, the rest is skipped and the
     * leaves completed so far are returned. Static fields already replaced before the failure keep
     * their new values.
     */
    public static List<MLeave> Parsing(String data) {
        List<MLeave> leaves = new ArrayList<>();
        try {

            JSONObject leavesdata = new JSONObject(data);
            if (leavesdata.getBoolean("Success") == true) {
                JSONArray response = leavesdata.getJSONArray("Data");
                JSONArray counts = leavesdata.getJSONArray("LeaveCount");
                // The list is replaced rather than cleared, so MLeave objects from earlier parses
                // keep their own balances.
                leaveCount = new ArrayList<>();
                for (int i = 0; i < counts.length(); i++) {
                    MLeaveCount count = new MLeaveCount();
                    JSONObject jsonObject = counts.getJSONObject(i);
                    count.Type = jsonObject.getString("Type");
                    count.Available = jsonObject.getString("Available");
                    count.Total = jsonObject.getString("Total");
                    count.Used = jsonObject.getString("Used");
                    leaveCount.add(count);
                }

                // If pref is still null, or the key is missing, this throws. Parsing then stops
                // before relievers and leaves are read, and an empty list is returned.
                pref.edit().putBoolean("IsLeaveCountshow", leavesdata.getBoolean("IsLeaveCountshow")).commit();

                relevantList = new ArrayList<>();
                relevantData = new HashMap<>();
                JSONArray relievers = leavesdata.getJSONArray("reliverData");
                for (int i = 0; i < relievers.length(); i++) {
                    JSONObject jsonObject = relievers.getJSONObject(i);
                    // Example: entries named A with ids 3 and then 7 leave relevantData holding
                    // A→7, and relevantList holding A twice.
                    relevantData.put(jsonObject.getString("RelieverToName"), jsonObject.getInt("RelieverToID"));
                    relevantList.add(jsonObject.getString("RelieverToName"));
                }

                // Every key below is required. A missing key or a non-numeric id throws, which
                // ends the loop at that entry.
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
                    leave.Status = jsonObject.getString("Status");
                    leave.Remarks = jsonObject.getString("Remark");
                    leave.CancelDate = jsonObject.getString("CancelDate");
                    leave.CancelRemarks = jsonObject.getString("CancelRemark");
                    leave.RelevantPerson = jsonObject.getString("ReliverName");
                    leave.SickLeave = jsonObject.getBoolean("IsSeekLeave");
                    leave.leaveCount = leaveCount;
                    leave.LeaveType = jsonObject.getString("LeaveType");
                    leave.IsHalfDay = jsonObject.getBoolean("IsHalfDay");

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
