/*
 * Shows one user's attendance summary as nine count and progress-bar pairs fetched from the
 * server. onCreate binds the views, starts crash reporting, reads the default shared preferences
 * and then calls GetAttendanceCount. That method shows a progress dialog and posts the API key,
 * the stored user id and the type "Attendance" to the count endpoint. The response handler fills
 * every bar against the total working days and closes the dialog. The error handler sorts Volley
 * failures into a toast or a logged exception.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AttendanceDetailDashboard extends AppCompatActivity {
    @Bind(R.id.progressAttendanceTotal)
    ProgressBar progressAttendanceTotal;
    @Bind(R.id.progressAttendancePresent)
    ProgressBar progressAttendancePresent;
    @Bind(R.id.progressAttendanceAbsent)
    ProgressBar progressAttendanceAbsent;
    @Bind(R.id.progressAttendanceLate)
    ProgressBar progressAttendanceLate;
    @Bind(R.id.progressAttendanceHalfday)
    ProgressBar progressAttendanceHalfday;
    @Bind(R.id.progressAttendanceEarlyout)
    ProgressBar progressAttendanceEarlyout;
    @Bind(R.id.progressAttendanceWeeklyOff)
    ProgressBar progressAttendanceWeeklyOff;
    @Bind(R.id.progressAttendanceHolidays)
    ProgressBar progressAttendanceHolidays;
    @Bind(R.id.progressAttendanceTemporaryDuty)
    ProgressBar progressAttendanceTemporaryDuty;
    @Bind(R.id.txtAttendanceTotal)
    TextView txtAttendanceTotal;
    @Bind(R.id.txtAttendancePresent)
    TextView txtAttendancePresent;
    @Bind(R.id.txtAttendanceAbsent)
    TextView txtAttendanceAbsent;
    @Bind(R.id.txtAttendanceLate)
    TextView txtAttendanceLate;
    @Bind(R.id.txtAttendanceHalfday)
    TextView txtAttendanceHalfday;
    @Bind(R.id.txtAttendanceEarlyout)
    TextView txtAttendanceEarlyout;
    @Bind(R.id.txtAttendanceWeeklyOff)
    TextView txtAttendanceWeeklyOff;
    @Bind(R.id.txtAttendanceHolidays)
    TextView txtAttendanceHolidays;
    @Bind(R.id.txtAttendanceTemporaryDuty)
    TextView txtAttendanceTemporaryDuty;
    @Bind(R.id.btnback)
    ImageView btnBack;
    /**
     * Set in onCreate before GetAttendanceCount runs, since getParams reads the user id from it.
     */
    SharedPreferences pref;
    /**
     * The last server counts; they are only written by the response handler and read in that same
     * handler.
     */
    int Present, Absent, Late, HalfDay, EarlyOut, WeeklyOff, Holiday, TemporaryDuty, TotalWorkingDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail_dashboard);
        // Must run after setContentView and before btnBack is used; otherwise the bound fields are
        // still null.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs on every onCreate, so a recreated activity fetches the counts again.
        GetAttendanceCount();
    }

    public void GetAttendanceCount() {
        // The dialog is closed in both the success and the error listener, so every finished
        // request closes it.
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.GET_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any non-empty Message is shown, whether Success is true or false. A
                            // missing Message key throws, skips the counts and lands in the catch.
                            if (!object.getString("Message").equals("")) {
                                Toast.makeText(AttendanceDetailDashboard.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                            // When Success is false, no view is changed and the bars keep their
                            // layout defaults.
                            if (object.getBoolean("Success")) {
                                JSONObject data = object.getJSONObject("Data");
                                TotalWorkingDays = data.getInt("TotalWorkingDay");
                                Present = data.getInt("Present");
                                Absent = data.getInt("Absent");
                                Late = data.getInt("Late");
                                HalfDay = data.getInt("HalfDay");
                                EarlyOut = data.getInt("EarlyOut");
                                WeeklyOff = data.getInt("WeeklyOff");
                                Holiday = data.getInt("Holiday");
                                TemporaryDuty = data.getInt("TemporaryDuty");
                                // Total uses the same value for max and progress, so its bar is
                                // always full. Every other bar is measured against this total:
                                // with TotalWorkingDay 22 and Present 18, the present bar is
                                // 18/22, about 82 percent full.
                                progressAttendanceTotal.setMax(TotalWorkingDays);
                                progressAttendanceTotal.setProgress(TotalWorkingDays);
                                // Concatenating with "" makes the number text; setText with a bare
                                // int would be taken as a string resource id.
                                txtAttendanceTotal.setText("" + TotalWorkingDays);

                                progressAttendancePresent.setMax(TotalWorkingDays);
                                progressAttendancePresent.setProgress(Present);
                                txtAttendancePresent.setText("" + Present);


                                progressAttendanceAbsent.setMax(TotalWorkingDays);
                                progressAttendanceAbsent.setProgress(Absent);
                                txtAttendanceAbsent.setText("" + Absent);


                                progressAttendanceLate.setMax(TotalWorkingDays);
                                progressAttendanceLate.setProgress(Late);
                                txtAttendanceLate.setText("" + Late);


                                progressAttendanceHalfday.setMax(TotalWorkingDays);
                                progressAttendanceHalfday.setProgress(HalfDay);
                                txtAttendanceHalfday.setText("" + HalfDay);


                                progressAttendanceEarlyout.setMax(TotalWorkingDays);
                                progressAttendanceEarlyout.setProgress(EarlyOut);
                                txtAttendanceEarlyout.setText("" + EarlyOut);


                                progressAttendanceWeeklyOff.setMax(TotalWorkingDays);
                                progressAttendanceWeeklyOff.setProgress(WeeklyOff);
                                txtAttendanceWeeklyOff.setText("" + WeeklyOff);


                                progressAttendanceHolidays.setMax(TotalWorkingDays);
                                progressAttendanceHolidays.setProgress(Holiday);
                                txtAttendanceHolidays.setText("" + Holiday);

                                progressAttendanceTemporaryDuty.setMax(TotalWorkingDays);
                                progressAttendanceTemporaryDuty.setProgress(TemporaryDuty);
                                txtAttendanceTemporaryDuty.setText("" + TemporaryDuty);

                            }
                        } catch (Exception e) {
                            // getMessage may be null, and String.valueOf turns that into the text
                            // "null" for the log.
                            Log.e("Error", String.valueOf(e.getMessage()));
                        }
                        // Placed after the try/catch so the dialog closes even when parsing throws
                        // part way.
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a kind of NetworkError in Volley, so it must be tested
                // first to get the timeout toast. Only these two cases tell the user anything; the
                // other branches just log, and an error of none of these types is ignored apart
                // from closing the dialog.
                if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                    Toast.makeText(AttendanceDetailDashboard.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (progress != null && progress.isShowing())
                    progress.dismiss();

            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postmap = new HashMap<>();
                postmap.put(Api.KEY, Api.API_KEY);
                postmap.put("UserId", pref.getInt("User", 0) + "");
                postmap.put("Type", "Attendance");
                return postmap;
            }
        };
        // The request is queued under the tag "SOAPDASHBOARD" and runs in the background; the
        // listeners above fire later on completion.
        Application.getInstance().addToRequestQueue(request, "SOAPDASHBOARD");
    }
}
