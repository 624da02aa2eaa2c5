/*
 * A fragment that shows the details of one service and the current location accuracy. onCreateView
 * binds the views, reads the MService passed in its arguments and fills the text fields. Accuracy
 * text comes in later through Update. A tap on the send field is passed on to the hosting
 * DailyServiceDetail activity.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.Activity.DailyServiceDetail;
import com.zalrotec.dev.sisa.Listner.UpdateDataListner;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;

public class DailyService1 extends Fragment implements UpdateDataListner, View.OnClickListener {

    @Bind(R.id.txtBankName)
    TextView txtBankName;
    @Bind(R.id.txtAddress)
    TextView txtAddress;
    @Bind(R.id.txtState)
    TextView txtState;
    @Bind(R.id.txtContactNo)
    TextView txtContactNo;
    @Bind(R.id.txtServiceType)
    TextView txtServiceType;
    @Bind(R.id.txtScheduleDate)
    TextView txtScheduleDate;
    @Bind(R.id.txtScheduleTime)
    TextView txtScheduleTime;
    @Bind(R.id.txtAccuracy)
    TextView txtAccuracy;
    @Bind(R.id.txtSendData)
    TextView txtSendData;

    /**
     * Read from the "Detail" argument; it is not set before onCreateView runs.
     */
    MService service;
    DailyServiceDetail dailyServiceDetail;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily_service1, container, false);
        // Binding must come before any setText below, since the fields are null until then.
        ButterKnife.bind(this, view);
        // Needs arguments holding an MService under "Detail"; without arguments, getArguments
        // returns null and this line throws.
        service = (MService) getArguments().get("Detail");
        // The hosting activity must be a DailyServiceDetail, or this cast throws.
        dailyServiceDetail = (DailyServiceDetail) getActivity();
        txtBankName.setText(service.UnitName);
        txtAddress.setText(service.Address);
        txtContactNo.setText(service.ContactMobileNo);
        txtScheduleDate.setText(service.StartDate);
        txtScheduleTime.setText(service.StartTime + " - " + service.EndTime);
        txtServiceType.setText(service.SOPName);
        txtSendData.setOnClickListener(this);
        txtState.setText(service.City);
        return view;
    }

    @Override
    public void Update(String accuracy) {
        // Update can arrive before onCreateView has bound the views, and in that case the value is
        // dropped rather than stored.
        if (txtAccuracy != null) {
            txtAccuracy.setText(accuracy);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the activity saved in onCreateView, so a tap is only handled after the view has
        // been created.
        dailyServiceDetail.CallReminder();
    }

    /**
     * Returns this fragment as an UpdateDataListner, for code that only needs the listener type.
     */
    public UpdateDataListner GetListner() {
        return this;
    }
}
