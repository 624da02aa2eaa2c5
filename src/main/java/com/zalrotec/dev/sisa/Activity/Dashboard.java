/*
 * Menu screen that opens one of several detail activities. onCreate binds the views and registers
 * the activity as click handler for five menu entries. The back image gets its own listener that
 * finishes the activity. onClick picks a target activity from the clicked view's id and starts it.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.btnSop)
    TextView txtSop;

    @Bind(R.id.btnLeave)
    TextView txtLeave;

    @Bind(R.id.btnAttendance)
    TextView txtAttendance;

    @Bind(R.id.btnAttendanceReport)
    TextView btnAttendanceReport;

    @Bind(R.id.btnOther)
    TextView txtOther;

    @Bind(R.id.btnback)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        txtSop.setOnClickListener(this);
        txtLeave.setOnClickListener(this);
        txtAttendance.setOnClickListener(this);
        txtOther.setOnClickListener(this);
        btnAttendanceReport.setOnClickListener(this);

        // The back image is handled here rather than in onClick, so onClick never receives
        // btnback.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // intent stays null for btnOther and for any id not listed, so those clicks do nothing. A
        // tap on btnLeave, for example, builds an intent for LeaveDetailDashboard and starts it.
        Intent intent = null;
        if(v.getId() == R.id.btnSop)
        {
            intent = new Intent(this,SopDetailDashboard.class);
        }
        else if(v.getId()==R.id.btnLeave)
        {
            intent = new Intent(this,LeaveDetailDashboard.class);
        }
        else if(v.getId()==R.id.btnAttendance)
        {
            intent = new Intent(this,AttendanceDetailDashboard.class);
        }
        else if(v.getId()==R.id.btnOther)
        {
        }
        else if(v.getId()==R.id.btnAttendanceReport)
        {
            intent = new Intent(this,AttendanceReport.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
