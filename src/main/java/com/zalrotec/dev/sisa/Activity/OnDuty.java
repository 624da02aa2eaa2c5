/*
 * Shows on-duty requests in four tabs (Pending, Approved, Rejected, Cancelled) paged by a
 * FragmentPagerAdapter, and offers a static Parsing helper that turns a server response into
 * MOnDuty records. onCreate binds the views, builds the pager and its tabs, then stores the
 * default shared preferences in a static field; the back button closes the activity. Parsing keeps
 * no state and is called without an instance.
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
import com.zalrotec.dev.sisa.Model.MOnDuty;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Tabs.ApprovedOnDuty;
import com.zalrotec.dev.sisa.Tabs.CancelOnDuty;
import com.zalrotec.dev.sisa.Tabs.PendingOnDuty;
import com.zalrotec.dev.sisa.Tabs.RejectedOnDuty;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnDuty extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one reference is shared by all instances, and it is null until the first onCreate
     * assigns it.
     */
    static SharedPreferences pref;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.btnback)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // setupViewPager uses tabLayout, so it must come after ButterKnife.bind; it runs before
        // pref is assigned.
        setupViewPager(viewPager);
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Keeps one page on each side of the visible one alive; with four tabs, showing Approved
        // keeps Pending and Rejected.
        viewPager.setOffscreenPageLimit(1);
        btnBack.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new PendingOnDuty(), "Pending");
        adapter.addFragment(new ApprovedOnDuty(), "Approved");
        adapter.addFragment(new RejectedOnDuty(), "Rejected");
        adapter.addFragment(new CancelOnDuty(), "Cancelled");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * addFragment appends to two lists in step, so position n gives the nth fragment and its
     * title, and the tab order is the order of the addFragment calls.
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
     * Returns an empty list when Success is false; each Data element maps to one MOnDuty, with
     * JSON Remark going to Remarks and CancelRemark to CancelRemarks. A missing key or malformed
     * JSON throws into the catch, which logs it and returns the records already parsed, e.g. if
     * the third element lacks Status, two records come back.
     */
    public static List<MOnDuty> Parsing(String response) {
        List<MOnDuty> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("Success")) {
                JSONArray array = object.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    MOnDuty onDuty = new MOnDuty();
                    JSONObject jsonObject = array.getJSONObject(i);
                    onDuty.Id = jsonObject.getInt("OnDutyID");
                    onDuty.UserId = jsonObject.getInt("UserID");
                    onDuty.FromDate = jsonObject.getString("FromDate");
                    onDuty.ToDate = jsonObject.getString("ToDate");
                    onDuty.Reason = jsonObject.getString("Reason");
                    onDuty.AppliedTime = jsonObject.getString("AppliedTime");
                    onDuty.AppliedDate = jsonObject.getString("AppliedDate");
                    onDuty.Status = jsonObject.getString("Status");
                    onDuty.Remarks = jsonObject.getString("Remark");
                    onDuty.CancelDate = jsonObject.getString("CancelDate");
                    onDuty.CancelRemarks = jsonObject.getString("CancelRemark");
                    list.add(onDuty);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.getLocalizedMessage());
            Utils.LogException(e);
            Utils.LogException("Exception", e.getMessage());
        }
        return list;
    }

    /**
     * btnBack is the only view given this listener, so every click here closes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
