/*
 * Hosts a ServiceTab fragment in R.id.container and passes it the activity's intent extras as
 * arguments. A back button closes the activity.
 */
package com.zalrotec.dev.sisa.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Tabs.ServiceTab;

public class ServiceDetail extends AppCompatActivity {

    @Bind(R.id.btnback)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);

        ServiceTab tab = new ServiceTab();
        tab.setArguments(getIntent().getExtras());
        // After recreation the fragment manager restores the earlier ServiceTab itself. Adding
        // only on first creation avoids a second copy, and the tab built above then goes unused.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, tab).commit();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
