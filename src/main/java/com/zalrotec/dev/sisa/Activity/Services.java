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
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Tabs.Completed;
import com.zalrotec.dev.sisa.Tabs.MonthServices;
import com.zalrotec.dev.sisa.Tabs.Overdue;
import com.zalrotec.dev.sisa.Tabs.TodayServices;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Services extends AppCompatActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.btnback)
    ImageView btnBack;
    static SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_services);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        setupViewPager(viewPager);
        viewPager.setOffscreenPageLimit(1);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public static List<MService> Parsing(String Response) {
        List<MService> services = new ArrayList<>();
        try {
            JSONObject ObjResponse = new JSONObject(Response);
            JSONArray ArrResponse = ObjResponse.getJSONArray("Data");
            for (int i = 0; i < ArrResponse.length(); i++) {
                MService sopId = new MService();
                JSONObject listItem = ArrResponse.getJSONObject(i);
                sopId.WorkOrderId = listItem.getInt("WorkOrderID");
                sopId.WorkOrderSOPID = listItem.getInt("WorkOrderSOPID");
                sopId.SOPID = listItem.getInt("SOPID");
                sopId.CustomerName = listItem.getString("CustomerName");
                sopId.UnitName = listItem.getString("UnitName");
                sopId.UserRemark = listItem.getString("UserRemark");
                sopId.SOPName = listItem.getString("SOPName");
                sopId.Address = listItem.getString("Address");
                sopId.BillingAddress = listItem.getString("BillingAddress");
                sopId.ContactName = listItem.getString("ContactName");
                sopId.IsTrackDistanceShow = listItem.getBoolean("IsTrackDistanceShow");
                sopId.ContactMobileNo = listItem.getString("ContactMobileNo");
                sopId.StartDate = listItem.getString("StartDate");
                sopId.StartTime = listItem.getString("StartTime");
                sopId.EndDate = listItem.getString("EndDate");
                sopId.EndTime = listItem.getString("EndTime");
                sopId.Lattitude = listItem.getString("Lattitude");
                sopId.Longitude = listItem.getString("Longitude");
                sopId.IsRangeLimitApplied = listItem.getBoolean("IsRangeLimitApplied");
                sopId.MeterRange = listItem.getInt("MeterRange");
                sopId.Status = listItem.getString("Status").toUpperCase();
                sopId.IsResolved = listItem.getBoolean("IsResolved");
                sopId.ResolvedDate = listItem.getString("ResolvedDate");
                sopId.ResolvedFrom = listItem.getString("ResolvedFrom");
                sopId.Rating=listItem.getInt("Rating");
                sopId.City=listItem.getString("CityName");
                sopId.NightCheck =listItem.getBoolean("IsNightService");
                sopId.CustomerEmail=listItem.getString("CustomerEmail");
                sopId.CanResolved=listItem.getBoolean("CanResolved");
                sopId.CanResolvedMessage=listItem.getString("CanResolvedMsg");
                sopId.IsDualService=listItem.getBoolean("IsDualService");
                services.add(sopId);
            }

            JSONArray ArrReason = ObjResponse.getJSONArray("reasonList");
            JSONObject Objcompress = ObjResponse.getJSONObject("CompressImage");

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ReasonJson", ArrReason.toString());
            editor.putString("DefaultReason", "txt");
            editor.putFloat("CompressImageHeight", Float.parseFloat(Objcompress.getString("Height")));
            editor.putFloat("CompressImageWidth", Float.parseFloat(Objcompress.getString("Width")));
            editor.commit();

        } catch (Exception e) {
            Log.e("Parsing", e.getMessage());
            Utils.LogException(e);
            Utils.LogException("Exception",e.getMessage());
        }
        return services;
    }

    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new TodayServices(), "Today");
        adapter.addFragment(new MonthServices(), "This Month");
        adapter.addFragment(new Overdue(), "Overdue");
        adapter.addFragment(new Completed(), "Completed");
        viewPager.setAdapter(adapter);
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fragmentManager) {
            super(fragmentManager);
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
            int positionInTabLayout = mFragments.size();
            return positionInTabLayout;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
