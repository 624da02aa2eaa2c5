/*
 * Shows four on-duty list tabs, Pending, Approved, Rejected and Cancelled, in a ViewPager linked
 * to a TabLayout. It also provides the static Parsing helper, which turns a server response into
 * MOnDuty objects. onCreate binds the views, installs the adapter and then sets the offscreen
 * limit. The only click it handles is the back button, which finishes the activity.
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
import com.zalrotec.dev.sisa.Model.MOnDuty;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Tabs.RMApprovedOnDuty;
import com.zalrotec.dev.sisa.Tabs.RMCancelOnDuty;
import com.zalrotec.dev.sisa.Tabs.RMPendingOnDuty;
import com.zalrotec.dev.sisa.Tabs.RMRejectedOnDuty;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnDutyManagement extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_management);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        setupViewPager(viewPager);
        // With a limit of 1, one page on each side of the visible page stays created. Tabs further
        // away can lose their views when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        btnBack.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragments are added in tab order before setAdapter. setupWithViewPager must come
        // after setAdapter, so the tabs are built from this adapter.
        OnDuty.Adapter adapter = new OnDuty.Adapter(getSupportFragmentManager());
        adapter.addFragment(new RMPendingOnDuty(), "Pending");
        adapter.addFragment(new RMApprovedOnDuty(), "Approved");
        adapter.addFragment(new RMRejectedOnDuty(), "Rejected");
        adapter.addFragment(new RMCancelOnDuty(), "Cancelled");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        // Only btnBack registers this listener, so any click here finishes without checking the
        // id.
        finish();
    }

    /**
     * Returns an empty list when Success is false or the text is not JSON. If an entry fails
     * partway, entries already added are kept. For example, with three Data items where the second
     * lacks "Reason", the list holds one item and the exception is logged.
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
                    // The JSON keys differ from the field names: OnDutyID fills Id, Remark fills
                    // Remarks and CancelRemark fills CancelRemarks. getInt and getString throw
                    // when a key is missing.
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
                    onDuty.UserName = jsonObject.getString("UserName");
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
}
