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

    public static Map<String, Integer> relevantData;
    public static List<String> relevantList;
    static SharedPreferences pref;
    public static ArrayList<MLeaveCount> leaveCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_management);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        setupViewPager(viewPager);
        pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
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


    public static List<MLeave> Parsing(String data) {
        List<MLeave> mlytitems = new ArrayList<>();
        try {

            JSONObject leavesdata = new JSONObject(data);
            if (leavesdata.getBoolean("Success") == true) {
                JSONArray response = leavesdata.getJSONArray("Data");
                JSONArray Json = leavesdata.getJSONArray("LeaveCount");
                leaveCount = new ArrayList<>();
                for (int i = 0; i < Json.length(); i++) {
                    MLeaveCount leaveCount_ = new MLeaveCount();
                    JSONObject jsonObject = Json.getJSONObject(i);
                    leaveCount_.Type = jsonObject.getString("Type");
                    leaveCount_.Available = jsonObject.getString("Available");
                    leaveCount_.Total = jsonObject.getString("Total");
                    leaveCount_.Used = jsonObject.getString("Used");
                    leaveCount.add(leaveCount_);
                }

                pref.edit().putBoolean("IsLeaveCountshow", leavesdata.getBoolean("IsLeaveCountshow")).commit();

                relevantList = new ArrayList<>();
                relevantData = new HashMap<>();
                JSONArray Json2 = leavesdata.getJSONArray("reliverData");
                for (int i = 0; i < Json2.length(); i++) {
                    JSONObject jsonObject = Json2.getJSONObject(i);
                    relevantData.put(jsonObject.getString("RelieverToName"), jsonObject.getInt("RelieverToID"));
                    relevantList.add(jsonObject.getString("RelieverToName"));
                }

                for (int i = 0; i < response.length(); i++) {
                    MLeave items = new MLeave();
                    JSONObject jsonObject = response.getJSONObject(i);
                    items.Id = jsonObject.getInt("LeaveID");
                    items.UserId = jsonObject.getInt("UserID");
                    items.FromDate = jsonObject.getString("FromDate");
                    items.ToDate = jsonObject.getString("ToDate");
                    items.Reason = jsonObject.getString("Reason");

                    items.AppliedTime = jsonObject.getString("AppliedTime");
                    items.AppliedDate = jsonObject.getString("AppliedDate");
                    items.Status = jsonObject.getString("Status");
                    items.Remarks = jsonObject.getString("Remark");
                    items.CancelDate = jsonObject.getString("CancelDate");
                    items.CancelRemarks = jsonObject.getString("CancelRemark");
                    items.RelevantPerson = jsonObject.getString("ReliverName");
                    items.SickLeave = jsonObject.getBoolean("IsSeekLeave");
                    items.leaveCount = leaveCount;
                    items.LeaveType = jsonObject.getString("LeaveType");
                    items.IsHalfDay = jsonObject.getBoolean("IsHalfDay");

                    mlytitems.add(items);

                }
            }
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getLocalizedMessage()));
            Utils.LogException(e.getCause());
            Utils.LogException("Exception", e.getMessage());
        }
        return mlytitems;
    }

}
