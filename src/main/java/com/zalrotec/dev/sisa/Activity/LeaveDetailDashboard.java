/*
 * Fetches the signed-in user's leave balances from the server and shows each one as a row of text
 * and progress bars. onCreate binds the views, wires the back button and calls GetLeaveCount.
 * GetLeaveCount posts the user id with the type Leave and, on a successful reply, inflates one row
 * per entry in Data into layoutCount. An empty Data array shows the server's message in the remark
 * area instead. Nothing is cached, so each onCreate fetches the counts again.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Model.MLeaveCount;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveDetailDashboard extends AppCompatActivity {
    @Bind(R.id.layoutCount)
    LinearLayout layoutCount;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.txtRemark)
    TextView txtRemark;
    @Bind(R.id.layoutRemark)
    LinearLayout layoutRemark;
    /**
     * Looked up again for each row inside the response loop.
     */
    LayoutInflater inflater;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail_dashboard);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after pref is assigned, because getParams reads the user id from it.
        GetLeaveCount();

    }


    /**
     * Shows a progress dialog, posts to Api.GET_COUNT and builds the rows from the reply; both
     * listeners dismiss the dialog when they finish.
     */
    public void GetLeaveCount() {
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Api.GET_COUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                try {
                    JSONObject responseObject = new JSONObject(strResponse);
                    // When Success is false, nothing is drawn and no message appears; only the
                    // dialog is dismissed.
                    if (responseObject.getBoolean("Success")) {
                        JSONArray array = responseObject.getJSONArray("Data");

                        // An empty Data array shows Message in layoutRemark; otherwise the remark
                        // area is hidden and the loop adds the rows.
                        if (array.length() == 0) {
                            txtRemark.setText(responseObject.getString("Message"));
                            layoutRemark.setVisibility(View.VISIBLE);
                        } else {
                            layoutRemark.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            MLeaveCount count = new MLeaveCount();
                            JSONObject childObj = array.getJSONObject(i);
                            // getString throws when a key is missing, which jumps to the catch and
                            // ends the loop; rows already added stay on screen.
                            count.Type = childObj.getString("Type");
                            count.Available = childObj.getString("Available");
                            count.Total = childObj.getString("Total");
                            count.Used = childObj.getString("Used");

                            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View row = inflater.inflate(R.layout.item_dashboard_count, null);
                            TextView itemLeaveDescription = (TextView) row
                                    .findViewById(R.id.txtLeaveType);
                            TextView txtTotalCount = (TextView) row
                                    .findViewById(R.id.txtLeaveTotal);
                            TextView txtUsed = (TextView) row
                                    .findViewById(R.id.txtLeaveUsed);
                            TextView txtAvailable = (TextView) row
                                    .findViewById(R.id.txtLeaveAvailable);

                            itemLeaveDescription.setText(count.Type + "");
                            txtTotalCount.setText(count.Total + "");
                            txtUsed.setText(count.Used + "");
                            txtAvailable.setText(count.Available + "");

                            ProgressBar leaveTotal = (ProgressBar) row
                                    .findViewById(R.id.progressLeaveTotal);
                            ProgressBar leaveUsed = (ProgressBar) row
                                    .findViewById(R.id.progressLeaveUsed);
                            ProgressBar leaveAvailed = (ProgressBar) row
                                    .findViewById(R.id.progressLeaveAvailed);

                            // ProgressBar takes ints, so each value is parsed as a double and
                            // truncated: Total "12.5" with Used "3.5" gives max 12 and progress 3.
                            // The total bar's progress equals its own max, so it is drawn full,
                            // while used and available are drawn against the total. A non-numeric
                            // value throws, and that row is never added.
                            leaveTotal.setMax((int) Double.parseDouble(count.Total));
                            leaveTotal.setProgress((int) Double.parseDouble(count.Total));

                            leaveUsed.setMax((int) Double.parseDouble(count.Total));
                            leaveUsed.setProgress((int) Double.parseDouble(count.Used));

                            leaveAvailed.setMax((int) Double.parseDouble(count.Total));
                            leaveAvailed.setProgress((int) Double.parseDouble(count.Available));


                            // The row is attached only after all its texts and bars are set, so an
                            // entry that fails partway adds no half-filled row.
                            layoutCount.addView(row);
                        }
                    }

                } catch (Exception ex) {
                    // Parse and number-format failures are only logged; no message reaches the
                    // user.
                    Log.e("Error", String.valueOf(ex.getMessage()));
                }
                // Runs after the try and catch, so the dialog closes on every successful response,
                // even one that failed to parse.
                if (null != progress && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is checked before NetworkError because it is a subclass of it.
                // Only timeouts and lost connections are shown to the user; the other listed kinds
                // are logged under a tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LeaveDetailDashboard.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Utils.LogException(error);
                    Utils.LogException("AuthFailure", error.getMessage());
                } else if (error instanceof ServerError) {
                    Utils.LogException(error);
                    Utils.LogException("ServerError", error.getMessage());
                } else if (error instanceof NetworkError) {
                    Utils.LogException(error);
                    Utils.LogException("NetworkError", error.getMessage());
                } else if (error instanceof ParseError) {
                    Utils.LogException(error);
                    Utils.LogException("ParseError", error.getMessage());
                }
                if (null != progress && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Type is always Leave; UserId becomes "0" when no User int is stored in the
                // default preferences.
                Map<String, String> params = new HashMap<>();
                params.put(Api.KEY, Api.API_KEY);
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put("Type", "Leave");
                return params;
            }

        };

        // The tag SOAPDASHBOARD labels this request in the application's shared request queue.
        Application.getInstance().addToRequestQueue(request, "SOAPDASHBOARD");

    }
}
