/*
 * Shows attendance for one month in a grid, with the month picked from a spinner in the toolbar.
 * onCreate fills the months list, onCreateOptionsMenu hands that list to the spinner, and each
 * spinner selection calls GetAttendaceReport with the first day of that month. The request posts
 * the user id read from shared preferences, and a successful reply is parsed into MReport rows
 * that replace the grid's adapter. A progress dialog covers each request and is dismissed on both
 * the success and the error path.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.zalrotec.dev.sisa.Adapter.AttendanceReportAdapter;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Model.MReport;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.gridReport)
    GridView gridReport;
    @Bind(R.id.btnback)
    ImageView imgBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    LayoutInflater inflater;
    SharedPreferences pref;
    /**
     * Rebuilt from scratch on every successful response, so it holds only the rows of the last
     * month loaded.
     */
    ArrayList<MReport> reports;
    /**
     * Spinner choices as MMM-yyyy strings, filled once in onCreate; they must be in place before
     * onCreateOptionsMenu builds the adapter over this list.
     */
    ArrayList<String> months;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);
        setTitle(null);
        // getParams reads the user id from these preferences each time a request is sent, so this
        // must be set before any spinner selection.
        pref = Application.getSharedPreferenceInstance();
        imgBack.setOnClickListener(this);
        months = new ArrayList<>();
        // Runs before the options menu is created, so the spinner's adapter sees both months.
        GetCurrentMonth();
    }

    // Fills the spinner choices with the current and the previous month
    public void GetCurrentMonth() {
        String date = "";

        // The English locale keeps month abbreviations the same on every device, so the text sent
        // after the 1- prefix does not follow the phone's language.
        SimpleDateFormat format = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
        date = format.format(new Date());
        months.add(date);
        java.util.Calendar nCalendar = java.util.Calendar.getInstance();
        // Calendar.add rolls the year back as needed, so in January the second entry is December
        // of the previous year.
        nCalendar.add(java.util.Calendar.MONTH, -1);
        date = format.format(nCalendar.getTime());
        months.add(date);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.attendance_menu, menu);

        // The spinner is the menu item's action view; MenuItemCompat.getActionView is deprecated,
        // hence the suppression.
        @SuppressWarnings("deprecation")
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.spinner));
        // A Spinner normally reports its initial selection after layout, so the current month at
        // position 0 loads without a tap.
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_layout, months);
        adapter.setDropDownViewResource(R.layout.item_spinner_layout);
        spinner.setAdapter(adapter);
        return true;

    }

    /**
     * Sends one POST for the given date string and fills the grid from the reply. A reply whose
     * Success is false leaves the previous grid in place; a JSON error inside the loop is caught
     * and logged, and the grid also stays as it was.
     */
    public void GetAttendaceReport(final String Date) {

        final KProgressHUD progress = Utils.ShowDialog(this);

        StringRequest request = new StringRequest(Request.Method.POST, Api.GET_ATTENDANCE_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("response", ":" + response);
                    JSONObject object = new JSONObject(response);
                    // Expects Data.Attendancedata to be an array of objects, each carrying
                    // WorkDate, Day, Status and AttendanceTime as strings; a missing key throws
                    // and ends parsing.
                    if (object.getBoolean("Success")) {
                        JSONObject data = object.getJSONObject("Data");
                        JSONArray array = data.getJSONArray("Attendancedata");
                        reports = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            MReport report = new MReport();
                            report.AttendanceDate = (jsonObject.getString("WorkDate"));
                            report.AttendanceDay = (jsonObject.getString("Day"));
                            report.Status = (jsonObject.getString("Status"));
                            report.AttendanceTime = (jsonObject.getString("AttendanceTime"));
                            reports.add(report);
                        }
                        AttendanceReportAdapter adapter = new AttendanceReportAdapter(AttendanceReport.this, reports);
                        gridReport.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                }
                // Reached after the try/catch, so the dialog closes whether parsing succeeded or
                // not.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // here, before the NetworkError branch; only these two cases show a toast, and the
                // rest are only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(AttendanceReport.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                // Error types outside the listed ones still reach this dismissal.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Falls back to 0 when no User entry exists, sent as the string 0.
                map.put("UserId", "" + pref.getInt("User", 0));
                map.put(Api.KEY, Api.API_KEY);
                // Searchdate carries the 1-MMM-yyyy text built in onItemSelected.
                map.put("Searchdate", Date);
                Log.e("map", ":" + map);
                return map;
            }
        };


        // Queued under the tag GET_ATTENDANCE on the app-wide queue; every selection queues a new
        // request.
        Application.getInstance().addToRequestQueue(request, "GET_ATTENDANCE");

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnback) {
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Prefixing 1- turns the month label into the first day of that month, in d-MMM-yyyy form.
        GetAttendaceReport("1-" + parent.getSelectedItem());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
