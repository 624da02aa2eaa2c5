/*
 * Lists the services scheduled for a day the user taps on a month calendar, and opens the detail
 * screen for a tapped service. onCreate wires the back button and registers the activity as the
 * calendar's date listener; each date selection formats the day and calls GetSOPS, which posts it
 * with the stored user id. A successful reply becomes a list of MService objects held in services
 * and shown through CalenderSopAdapter, which reports taps back through ListItemClicked. services
 * is shared between the response handler and ListItemClicked, so a tap's position indexes into the
 * most recently assigned list.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zalrotec.dev.sisa.Adapter.CalenderSopAdapter;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Listner.MenuItemListner;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Calendar extends AppCompatActivity implements OnDateSelectedListener, MenuItemListner {

    @Bind(R.id.calendarView)
    MaterialCalendarView calendar;
    @Bind(R.id.lstService)
    ListView lstService;
    @Bind(R.id.btnback)
    ImageView btnBack;

    SharedPreferences pref;
    /**
     * Replaced at the start of each successful parse; ListItemClicked reads from it by position.
     */
    List<MService> services;
    /**
     * Kept as a field so both response callbacks can dismiss the dialog; each GetSOPS call
     * replaces it.
     */
    KProgressHUD progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the default shared preferences; getParams takes the user id from the User key
        // here.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // No initial load happens here; the list stays empty until a date is selected.
        calendar.setOnDateChangedListener(this);
    }

    /**
     * Posts the given day to the service-by-month endpoint and rebuilds the list from the reply.
     * If Success is false, or parsing throws, the list view keeps its previous adapter; the dialog
     * is closed on every path.
     */
    public void GetSOPS(final String Date) {
        progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.GET_SERVICE_BY_MONTH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("Success")) {
                        services = new ArrayList<>();
                        // Data is expected to be an array of service objects at the top level of
                        // the reply.
                        JSONArray array = object.getJSONArray("Data");

                        for (int i = 0; i < array.length(); i++) {
                            MService service = new MService();
                            JSONObject jsonObject = array.getJSONObject(i);

                            // Every field is read with a throwing getter, so one missing key or
                            // wrong type in any element stops the whole loop and jumps to the
                            // catch.
                            service.WorkOrderId = jsonObject.getInt("WorkOrderID");
                            service.WorkOrderSOPID = jsonObject.getInt("WorkOrderSOPID");
                            service.SOPID = jsonObject.getInt("SOPID");
                            service.CustomerName = jsonObject.getString("CustomerName");
                            service.UnitName = jsonObject.getString("UnitName");
                            service.SOPName = jsonObject.getString("SOPName");
                            service.Address = jsonObject.getString("Address");
                            service.BillingAddress = jsonObject.getString("BillingAddress");
                            service.ContactName = jsonObject.getString("ContactName");
                            service.ContactMobileNo = jsonObject.getString("ContactMobileNo");
                            service.StartDate = jsonObject.getString("StartDate");
                            service.StartTime = jsonObject.getString("StartTime");
                            service.EndDate = jsonObject.getString("EndDate");
                            service.EndTime = jsonObject.getString("EndTime");
                            service.Lattitude = jsonObject.getString("Lattitude");
                            service.Longitude = jsonObject.getString("Longitude");
                            service.IsRangeLimitApplied = jsonObject.getBoolean("IsRangeLimitApplied");
                            service.MeterRange = jsonObject.getInt("MeterRange");
                            // Status is stored upper-cased, so a value of open is kept as OPEN.
                            service.Status = jsonObject.getString("Status").toUpperCase();
                            service.IsResolved = jsonObject.getBoolean("IsResolved");
                            service.ResolvedDate = jsonObject.getString("ResolvedDate");
                            service.ResolvedFrom = jsonObject.getString("ResolvedFrom");
                            service.Rating = jsonObject.getInt("Rating");
                            service.City = jsonObject.getString("CityName");
                            service.NightCheck = jsonObject.getBoolean("IsNightService");
                            service.CustomerEmail = jsonObject.getString("CustomerEmail");

                            services.add(service);
                        }
                        // Passing this activity as the listener routes item taps to
                        // ListItemClicked.
                        CalenderSopAdapter adapter = new CalenderSopAdapter(Calendar.this, services, Calendar.this);
                        lstService.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                }
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError extends NetworkError in Volley, so it is caught by this first
                // branch; only timeouts and missing connections produce a toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Calendar.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                // Reached for every error type, including ones the chain above does not match.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The user id defaults to 0 when no User entry is stored.
                map.put("UserId", "" + pref.getInt("User", 0));
                // Date carries the dd-MMM-yyyy text built in onDateSelected.
                map.put("Date", Date);
                map.put(Api.KEY, Api.API_KEY);
                return map;
            }
        };
        // Tagged SOPS on the app-wide queue; each date tap adds another request.
        Application.getInstance().addToRequestQueue(request, "SOPS");
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // No locale is given, so the month abbreviation follows the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // The selected flag is not checked; every call loads the list for the reported day.
        GetSOPS(sdf.format(date.getCalendar().getTime()));
    }

    @Override
    public void ListItemClicked(View view, int position) {
        Intent intent = new Intent(this, ServiceDetail.class);
        // The MService is passed as a Serializable extra under Detail, so the class must stay
        // serializable; position must fall within the current services list.
        intent.putExtra("Detail", services.get(position));
        intent.putExtra("IsResolved", true);
        // Started with request code 101 so its result can be told apart from others.
        startActivityForResult(intent, 101);

    }
}
