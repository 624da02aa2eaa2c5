/*
 * Hosts a four-tab pager of service lists with the tabs Today, This Month, Overdue and Completed,
 * plus a back button that closes the screen. onCreate binds the views, starts Crashlytics
 * reporting through Fabric, and builds the pager through setupViewPager, which also fills the
 * static pref. The static Parsing method turns a JSON response's Data array into MService objects,
 * then saves the reason list and image-compression size to pref. Those preference writes therefore
 * work only after some Services instance has run setupViewPager. If pref is still null, the edit
 * throws, the catch logs it, and the parsed list is returned anyway.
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
    /**
     * Static, so Parsing can reach it without an instance; it is assigned in setupViewPager.
     */
    static SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_services);
        // Binding must come before setupViewPager and the click listener, because both use
        // viewPager, tabLayout and btnBack.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        setupViewPager(viewPager);
        // This call runs after setupViewPager's setOffscreenPageLimit(0), so 1 is the limit left
        // in force; ViewPager raises any limit below 1 to 1 anyway.
        viewPager.setOffscreenPageLimit(1);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Builds one MService per element of the Data array, in array order. Every key is read with a
     * throwing getter, so a missing or mistyped field in any item ends the loop. The catch then
     * returns only the services parsed before that item; for example, a bad third item returns the
     * first two.
     */
    public static List<MService> Parsing(String Response) {
        List<MService> services = new ArrayList<>();
        try {
            JSONObject ObjResponse = new JSONObject(Response);
            JSONArray ArrResponse = ObjResponse.getJSONArray("Data");
            for (int i = 0; i < ArrResponse.length(); i++) {
                MService service = new MService();
                JSONObject listItem = ArrResponse.getJSONObject(i);
                service.WorkOrderId = listItem.getInt("WorkOrderID");
                service.WorkOrderSOPID = listItem.getInt("WorkOrderSOPID");
                service.SOPID = listItem.getInt("SOPID");
                service.CustomerName = listItem.getString("CustomerName");
                service.UnitName = listItem.getString("UnitName");
                service.UserRemark = listItem.getString("UserRemark");
                service.SOPName = listItem.getString("SOPName");
                service.Address = listItem.getString("Address");
                service.BillingAddress = listItem.getString("BillingAddress");
                service.ContactName = listItem.getString("ContactName");
                service.IsTrackDistanceShow = listItem.getBoolean("IsTrackDistanceShow");
                service.ContactMobileNo = listItem.getString("ContactMobileNo");
                service.StartDate = listItem.getString("StartDate");
                service.StartTime = listItem.getString("StartTime");
                service.EndDate = listItem.getString("EndDate");
                service.EndTime = listItem.getString("EndTime");
                service.Lattitude = listItem.getString("Lattitude");
                service.Longitude = listItem.getString("Longitude");
                service.IsRangeLimitApplied = listItem.getBoolean("IsRangeLimitApplied");
                service.MeterRange = listItem.getInt("MeterRange");
                // Status is stored upper-cased, so "completed" becomes "COMPLETED".
                service.Status = listItem.getString("Status").toUpperCase();
                service.IsResolved = listItem.getBoolean("IsResolved");
                service.ResolvedDate = listItem.getString("ResolvedDate");
                service.ResolvedFrom = listItem.getString("ResolvedFrom");
                service.Rating=listItem.getInt("Rating");
                service.City=listItem.getString("CityName");
                service.NightCheck =listItem.getBoolean("IsNightService");
                service.CustomerEmail=listItem.getString("CustomerEmail");
                service.CanResolved=listItem.getBoolean("CanResolved");
                service.CanResolvedMessage=listItem.getString("CanResolvedMsg");
                service.IsDualService=listItem.getBoolean("IsDualService");
                services.add(service);
            }

            // These reads come after the loop. A response without reasonList or CompressImage
            // therefore still returns every parsed service, but leaves the preferences unchanged.
            JSONArray ArrReason = ObjResponse.getJSONArray("reasonList");
            JSONObject Objcompress = ObjResponse.getJSONObject("CompressImage");

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ReasonJson", ArrReason.toString());
            editor.putString("DefaultReason", "txt");
            // Height and Width arrive as strings and are parsed to floats. A non-numeric value
            // throws NumberFormatException, which is caught below, so none of the four values is
            // committed.
            editor.putFloat("CompressImageHeight", Float.parseFloat(Objcompress.getString("Height")));
            editor.putFloat("CompressImageWidth", Float.parseFloat(Objcompress.getString("Width")));
            // commit writes synchronously on the calling thread, and all four keys are stored
            // together.
            editor.commit();

        } catch (Exception e) {
            Log.e("Parsing", e.getMessage());
            Utils.LogException(e);
            Utils.LogException("Exception",e.getMessage());
        }
        return services;
    }

    /**
     * Tab order follows the addFragment calls, so position 0 is Today and position 3 is Completed.
     * setupWithViewPager must come after setAdapter so the tabs take their titles from
     * getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new TodayServices(), "Today");
        adapter.addFragment(new MonthServices(), "This Month");
        adapter.addFragment(new Overdue(), "Overdue");
        adapter.addFragment(new Completed(), "Completed");
        viewPager.setAdapter(adapter);
        // pref is assigned here rather than in onCreate; Parsing can use it once any Services
        // screen has built its pager.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists that only addFragment fills, so index i of
     * one always matches index i of the other. getCount is the size of the fragment list.
     */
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
            // Returns the same fragment instance that was added at this position; a position
            // outside 0 to count-1 throws from the list.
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

}
