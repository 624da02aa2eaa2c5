/*
 * Runs a daily punch-in and punch-out screen. It loads the day's attendance record from the
 * server, then enables the IN and OUT buttons based on whether the user has already punched and
 * how far the current GPS fix is from an allowed location. Punches are posted with coordinates and
 * a geocoded address. GetAttendaceDetail has to answer first, because it fills the range settings,
 * branch list and in/out times that both location listeners read, and it then calls CheckDistance
 * to start a fused-location client. When that client cannot connect, the platform GPS listener
 * takes over. A one-second poll and each action button send the user to DeveloperModaActivity when
 * developer settings are on, and the send-data link starts a repeating position report that stops
 * when the screen pauses.
 */
package com.zalrotec.dev.sisa.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalrotec.dev.sisa.Model.MBranch;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Service.GPSTracker;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click, checkbox and Google API client callbacks itself, so one instance handles
 * every wired widget and the fused client's connection lifecycle.
 */
public class Attendace extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @Bind(R.id.btnIn)
    Button btnIn;
    @Bind(R.id.btnOut)
    Button btnOut;
    @Bind(R.id.txtDate)
    TextView txtDate;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.txtSendData)
    TextView txtSendData;
    SharedPreferences pref;
    /**
     * Id of today's open attendance record. It is restored from the preference "AttendanceId" in
     * onCreate, overwritten by each successful punch response, and sent with OUT punches and
     * tracking posts; it is 0 when nothing is stored.
     */
    int AttendanceId = 0;
    /**
     * Mirrors the official-in checkbox; while true, the location listeners enable IN even when the
     * fix is outside the range.
     */
    boolean IsOfficialIn;
    boolean IsofficalOut;
    /**
     * Filled by the detail response; the listeners compare distances only while this is true, and
     * MeterRange is the limit in meters they compare against.
     */
    boolean IsMeterRange = false;
    double MeterRange;
    @Bind(R.id.chkOfficialIn)
    CheckBox ChkOfficialIn;
    @Bind(R.id.chkOfficialOut)
    CheckBox chkOfficialOut;
    @Bind(R.id.etInRemark)
    EditText etInRemark;
    @Bind(R.id.etRemark)
    EditText etRemark;
    @Bind(R.id.txtInTime)
    TextView txtInTime;

    @Bind(R.id.txtOutTime)
    TextView txtOutTime;
    @Bind(R.id.txtOnDutyMessageIn)
    TextView txtOnDutyMessageIn;
    @Bind(R.id.txtOnDutyMessageOut)
    TextView txtOnDutyMessageOut;
    /**
     * Latest fix kept as text, for example "23.0225". Every punch and tracking guard treats null,
     * empty or "0.0" as no fix yet.
     */
    String UserLat;
    String UserLon;
    /**
     * Set from the detail response; onCheckedChanged reads these so that checking a box does not
     * re-enable a button already used today.
     */
    boolean IsPunchedIn = false;
    boolean IsPunchedOut = false;
    GPSTracker tracker;
    /**
     * Comes from the server flag for punch-out range; while false, both listeners force OUT on
     * once the out time is still empty, whatever the distance.
     */
    boolean IsMeterRangeOut = false;
    /**
     * GPSAccuracy holds the last reported accuracy in meters as text and is sent with each
     * tracking post.
     */
    String GPSAccuracy, UserDistance;
    /**
     * Single branch coordinates from the detail response, used by the platform listener's distance
     * check, the map button and the tracking post.
     */
    String BranchLat;
    String BranchLon;
    /**
     * Built from the AttendanceUnit array on each detail response and searched by
     * findBranchInRange; it stays null until the first successful response.
     */
    ArrayList<MBranch> branches;
    /**
     * First branch findBranchInRange found within range; once set it is never cleared, and its Id
     * and Type go with every later punch.
     */
    MBranch nearestBranch;
    @Bind(R.id.imgMap)
    ImageView imgMap;
    @Bind(R.id.txtAccuracy)
    TextView txtAccuracy;
    /**
     * Tracking loop pieces created by AddReminder; IsTracking stops a second loop from being
     * scheduled on top of a running one.
     */
    Handler handler;
    Runnable runnable;
    public boolean IsTracking = false;
    /**
     * Separate handler for the developer-settings poll, so onDestroy can cancel it without
     * touching the tracking loop.
     */
    Handler devOptionsHandler = new Handler();
    int delay = 1000; //milliseconds
    /**
     * True between onStart and onStop, so the poll redirects only while the screen is visible.
     */
    boolean active = false;
    /**
     * Reacts to location-provider switches. When GPS becomes usable it rebuilds the fused client
     * through CheckDistance; when GPS is off it disconnects the client so no updates arrive.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is matched against the only one registered for this receiver in onCreate.
            if (action.matches("android.location.PROVIDERS_CHANGED")) {
                // A fresh GPSTracker probes the current provider state instead of reusing the
                // activity's tracker.
                GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
                if (gpsTracker.canGetLocation()) {
                    Log.e("GPS", "true");
                    CheckDistance();
                    if (googleApiClient != null && !googleApiClient.isConnected()) {
                        googleApiClient.connect();
                    }
                } else {
                    Log.e("GPS", "false");
                    if (googleApiClient != null && googleApiClient.isConnected()) {
                        googleApiClient.disconnect();
                    }
                }
                Log.e("Error", "Changed");
            }
        }
    };

    /**
     * Hides both official checkbox and remark pairs. The detail request started earlier in
     * onCreate answers only after onCreate returns, so its allow flags can still reveal each pair
     * after this hide.
     */
    public void AttendanceDisplay() {
        ChkOfficialIn.setVisibility(View.GONE);
        etInRemark.setVisibility(View.GONE);
        chkOfficialOut.setVisibility(View.GONE);
        etRemark.setVisibility(View.GONE);
    }

    /**
     * Spherical law of cosines. The central angle is turned into degrees, times 60 gives nautical
     * miles, times 1.1515 gives statute miles, and times 1609.344 gives meters. For example, two
     * points 0.001° of latitude apart on the same meridian give 0.06 nmi, 0.0691 mi, about 111.2
     * m.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(Utils.deg2rad(lat1))
                * Math.sin(Utils.deg2rad(lat2))
                + Math.cos(Utils.deg2rad(lat1))
                * Math.cos(Utils.deg2rad(lat2))
                * Math.cos(Utils.deg2rad(theta));
        dist = Math.acos(dist);
        dist = Utils.rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist *= 1609.344;
        return dist;
    }

    /**
     * Without fine-location permission this only requests it with code 0 and starts nothing. With
     * GPS on it replaces the fused client, disconnecting the old one first so a single client
     * feeds listner; onConnected then subscribes using the 6-second high-accuracy request built
     * here. It reads manager, which onCreate assigns before any caller can run.
     */
    public void CheckDistance() {
        if (ContextCompat.checkSelfPermission(Attendace.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Attendace.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                request = new LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                request.setInterval(6000);
                request.setFastestInterval(6000);
                if (googleApiClient != null) googleApiClient.disconnect();
                googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                googleApiClient.connect();
            } else {
                Toast.makeText(Attendace.this, "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Type is "IN" or "OUT". The JSON body comes from GenerateJson only when Volley asks for it,
     * so coordinates, checkbox state and remarks are read at send time, not at call time.
     */
    public void SendAttendance(final String Type) {
        tracker = new GPSTracker(Attendace.this);
        tracker.getLocation();
        final KProgressHUD progress = Utils.ShowDialog(Attendace.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.POST_ATTENDANCE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // On success the IN id is saved so the open record survives a restart, and OUT
                    // removes it. The detail is then reloaded so times, buttons and checkboxes
                    // reflect the server.
                    if (object.getBoolean("Success")) {
                        JSONObject objData = object.getJSONObject("Data");
                        AttendanceId = objData.getInt("AttendanceID");
                        if (Type.equals("IN")) {
                            pref.edit().putInt("AttendanceId", AttendanceId).commit();
                        } else if (Type.equals("OUT")) {
                            pref.edit().remove("AttendanceId").commit();
                        }
                        GetAttendaceDetail();
                    }
                    // The server message is shown whenever it is non-empty, on success or failure.
                    // A parse failure skips it silently, and the progress dialog is still
                    // dismissed below.
                    if (!object.getString("Message").equals(""))
                        Toast.makeText(Attendace.this, object.getString("Message"), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }
                if (progress.isShowing())
                    progress.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first to get the timeout toast rather than a silent log. The remaining error
                // types are only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Attendace.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                progress.dismiss();
            }
        }) {
            @Override
            public byte[] getBody() {
                return GenerateJson(Type).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Queued on the app-wide Volley queue under the "POST_ATTENDANCE" tag.
        Application.getInstance().addToRequestQueue(stringRequest, "POST_ATTENDANCE");
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendace);
        ButterKnife.bind(this);
        // Crash reporting is started here before the rest of setup.
        Fabric.with(this, new Crashlytics());
        // Re-checks developer options every second while the screen is visible
        devOptionsHandler.postDelayed(new Runnable() {
            public void run() {

                // Reads the developer-settings flag, defaulting to 0 when it is unset.
                int devOptions = Settings.Secure.getInt(getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
                Log.e(":::===::", "::" + devOptions);
                // Redirects only when developer settings are on, the screen is visible, and the
                // "active" flag in the "OURINFO" preferences is false. The redirect carries the
                // "Attendance" tag and closes this screen.
                if (devOptions == 1) {
                    if (active) {
                        SharedPreferences sp = getSharedPreferences("OURINFO", MODE_PRIVATE);
                        Log.e("Running", "::" + sp.getBoolean("active", false));
                        if (!sp.getBoolean("active", false)) {
                            Intent intent = new Intent(Attendace.this, DeveloperModaActivity.class);
                            intent.putExtra("Tag", "Attendance");
                            startActivity(intent);
                            Attendace.this.finish();
                        }
                    }
                }
                // The runnable reposts itself every second until onDestroy removes all callbacks
                // on this handler.
                devOptionsHandler.postDelayed(this, delay);
            }
        }, delay);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(
                "android.location.PROVIDERS_CHANGED"));
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        btnIn.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        chkOfficialOut.setOnCheckedChangeListener(this);
        ChkOfficialIn.setOnCheckedChangeListener(this);
        txtSendData.setOnClickListener(this);
        // Restores the open record id; it stays 0 when no punch-in was saved.
        AttendanceId = pref.getInt("AttendanceId", 0);
        // Both buttons start disabled and faded until the detail response and the location fixes
        // decide their state.
        btnIn.setEnabled(false);
        btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
        btnOut.setEnabled(false);
        btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
        // Asynchronous; its response later sets range, branches and times, and calls
        // CheckDistance.
        GetAttendaceDetail();
        etInRemark.setEnabled(false);
        etRemark.setEnabled(false);
        AttendanceDisplay();
        tracker = new GPSTracker(Attendace.this);
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Platform GPS listener, registered only from onConnectionFailed. Unlike listner, it
        // measures against the single BranchLat/BranchLon point with distance() and ignores the
        // branch list, so nearestBranch is never set from here.
        locationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d("UPDATE", "LOCATION CHANGED");
                double userLatitude = location.getLatitude();
                UserLat = userLatitude + "";
                double userLongitude = location.getLongitude();
                UserLon = userLongitude + "";
                if (location.hasAccuracy()) {
                    GPSAccuracy = location.getAccuracy() + "";
                    txtAccuracy.setText("Accuracy : " + String.format(Locale.US, "%.2f", location.getAccuracy()));
                }
                if (IsMeterRange) {
                    double distance = 0;
                    // When branch coordinates are missing, distance stays 0 and the fix counts as
                    // in range.
                    if (BranchLat != null && BranchLon != null) {
                        distance = distance(Double.parseDouble(BranchLat), Double.parseDouble(BranchLon), userLatitude, userLongitude);
                        UserDistance = (int) distance + "";
                    }
                    // For example, with MeterRange 100 a fix 111 m away fails this test and falls
                    // through to the official-in and official-out checks. In range, IN is enabled
                    // while no in time is shown, otherwise OUT while no out time is shown.
                    if (distance <= MeterRange) {
                        if (txtInTime.getText().toString().equals("")) {
                            btnIn.setEnabled(true);
                            btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                        } else if (txtOutTime.getText().toString().equals("")) {
                            btnOut.setEnabled(true);
                            btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                        }
                    } else if (IsOfficialIn && txtInTime.getText().toString().equals("")) {
                        btnIn.setEnabled(true);
                        btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                    } else if (IsofficalOut && txtOutTime.getText().toString().equals("")) {
                        btnOut.setEnabled(true);
                        btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                    } else {
                        btnIn.setEnabled(false);
                        btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
                        btnOut.setEnabled(false);
                        btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
                    }
                    // When punch-out range is not enforced and the out time is still empty, this
                    // re-enables OUT after the branch above, overriding its disable.
                    if (!(IsMeterRangeOut || txtInTime.getText().equals("") || !txtOutTime.getText().toString().equals(""))) {
                        btnOut.setEnabled(true);
                        btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                    }
                    Log.e("LOCATION_DISTANCE", distance + "");
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
                Log.d("LOCATION", "CHANGE");
            }

            @Override
            public void onProviderEnabled(String s) {
                Log.d("LOCATION", "ENABLE");
            }

            @Override
            public void onProviderDisabled(String s) {
                Log.d("LOCATION", "DISABLE");
            }
        };
        imgMap.setOnClickListener(this);
    }

    /**
     * Builds the punch body. It reverse-geocodes the current fix on every call, so a geocoder
     * failure only leaves the address empty. IN and OUT use different key names, and only OUT
     * carries AttendanceID.
     */
    public JSONObject GenerateJson(String Type) {
        String Address = GetGpsAddress(UserLat, UserLon);
        JSONObject obj = new JSONObject();
        try {
            obj.put(Api.KEY, Api.API_KEY);
            obj.put("Type", Type);
            obj.put("UserId", pref.getInt("User", 0));
            if (Type.equals("IN")) {
                obj.put("InLatitude", UserLat);
                obj.put("InLongitude", UserLon);
                obj.put("IsPunchInOfficialOut", ChkOfficialIn.isChecked());
                obj.put("PunchInRemark", etInRemark.getText().toString());
                obj.put("InAddress", Address);
            } else if (Type.equals("OUT")) {
                obj.put("OutLatitude", UserLat);
                obj.put("OutLongitude", UserLon);
                obj.put("IsOfficialOut", chkOfficialOut.isChecked());
                obj.put("Remark", etRemark.getText().toString());
                obj.put("AttendanceID", AttendanceId);
                obj.put("OutAddress", Address);
            }
            // The location id and type are added only after a fused fix has matched a branch in
            // range.
            if (nearestBranch != null) {
                obj.put("LocationId", nearestBranch.Id);
                obj.put("LocationType", nearestBranch.Type);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return obj;
    }

    /**
     * Only the official-out remark is required here; the matching official-in check is done inline
     * in onClick.
     */
    public boolean Validation() {
        boolean IsValid = true;
        if (chkOfficialOut.isChecked()) {
            if (etRemark.getText().toString().trim().equals("")) {
                IsValid = false;
                etRemark.setError("Please specify reason");
            }
        }
        return IsValid;
    }

    /**
     * Takes the first geocoder result and joins its first address line and admin area with a
     * comma. Any failure, such as null or unparseable coordinates, no results, or a geocoder
     * error, returns an empty string.
     */
    public String GetGpsAddress(String Latitude, String Longitude) {
        Geocoder geocoder;
        String Address = "";
        List<Address> addresses;
        geocoder = new Geocoder(Attendace.this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(Double.parseDouble(Latitude), Double.parseDouble(Longitude), 1);
            String addres = addresses.get(0).getAddressLine(0);
            String state = addresses.get(0).getAdminArea();
            Address = addres + "," + state;
        } catch (Exception ex) {

        }
        return Address;

    }

    /**
     * Replaced on every CheckDistance call; onDestroy disconnects whichever client is current.
     */
    GoogleApiClient googleApiClient;
    LocationRequest request;
    /**
     * Assigned in onCreate and used for GPS-enabled checks and the fallback listener.
     */
    LocationManager manager;
    android.location.LocationListener locationListener;

    /**
     * Each action checks developer settings, then GPS, then a usable fix, in that order. Only when
     * all pass is a request sent: IN directly, OUT after a confirmation dialog, and the send-data
     * link as an immediate tracking post plus the repeating loop.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnIn) {
            int devOptions = Settings.Secure.getInt(getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            Log.e(":::===::", "::" + devOptions);
            if (devOptions == 1) {
                Intent intent = new Intent(Attendace.this, DeveloperModaActivity.class);
                intent.putExtra("Tag", "Attendance");
                startActivity(intent);
                Attendace.this.finish();
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // With official-in checked, a non-blank remark is needed first. The final else
                // pairs with the remark test, because the coordinate test already has its own
                // else.
                if (ChkOfficialIn.isChecked()) {
                    if (!etInRemark.getText().toString().trim().equals(""))
                        if (UserLat != null && UserLon != null && !UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                            SendAttendance("IN");
                        } else {
                            Toast.makeText(Attendace.this, "Please wait for location", Toast.LENGTH_LONG).show();
                        }
                    else
                        etInRemark.setError("Please specify reason");
                } else {
                    if (UserLat != null && UserLon != null && !UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                        SendAttendance("IN");
                    } else {
                        Toast.makeText(Attendace.this, "Please wait for location", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(Attendace.this, "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btnOut) {
            int devOptions = Settings.Secure.getInt(getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            Log.e(":::===::", "::" + devOptions);
            if (devOptions == 1) {
                Intent intent = new Intent(Attendace.this, DeveloperModaActivity.class);
                intent.putExtra("Tag", "Attendance");
                startActivity(intent);
                Attendace.this.finish();
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Validation sets the remark error itself, so a failed check needs no toast here.
                if (Validation()) {
                    if (UserLat != null && UserLon != null && !UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                        // The punch is sent only from the dialog's positive button, through
                        // dialogClickListener.
                        new AlertDialog.Builder(Attendace.this).setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                    } else {
                        Toast.makeText(Attendace.this, "Please wait for location", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(Attendace.this, "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btnback) {
            this.finish();
        } else if (view.getId() == R.id.imgMap) {
            // Opens the server branch point, not the matched unit; with no branch coordinates it
            // only shows a toast.
            if (BranchLat != null && BranchLon != null && !BranchLat.equals("") && !BranchLon.equals(""))
                Utils.OpenGoogleMap(Attendace.this, Double.parseDouble(BranchLat), Double.parseDouble(BranchLon), "Branch");
            else
                Toast.makeText(Attendace.this, "No Location Provided", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.txtSendData) {
            int devOptions = Settings.Secure.getInt(getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            Log.e(":::===::", "::" + devOptions);
            if (devOptions == 1) {
                Intent intent = new Intent(Attendace.this, DeveloperModaActivity.class);
                intent.putExtra("Tag", "Attendance");
                // String.valueOf passes "null" text when no fix has arrived yet.
                intent.putExtra("Latitude", String.valueOf(UserLat));
                intent.putExtra("Longitude", String.valueOf(UserLon));
                startActivity(intent);
                Attendace.this.finish();
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (UserLat != null && UserLon != null && !UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                    // One report is sent at once and the icon turns green; AddReminder then
                    // repeats the report at the configured interval.
                    SendProblem();
                    imgMap.setImageResource(R.mipmap.icon_gps_green);
                    AddReminder();
                } else {
                    Toast.makeText(Attendace.this, "Please wait for location", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(Attendace.this, "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the tracking loop and resets the icon. Only another send-data tap starts it again.
        RemoveReminder();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            // The platform listener is removed inside the client check, because it is registered
            // only after a client's connection has failed, which needs a client to exist.
            manager.removeUpdates(locationListener);
        }
        unregisterReceiver(mGpsSwitchStateReceiver);
        RemoveReminder();
        // Cancels the developer-settings poll so it cannot fire after the activity is gone.
        devOptionsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Positive sends the OUT punch; negative only closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    SendAttendance("OUT");
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Checking a box enables its remark and its button unless that punch is already done.
     * Unchecking clears the remark and disables the button even inside the range, until the next
     * fix re-evaluates it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.chkOfficialIn) {
            if (isChecked) {
                etInRemark.setEnabled(true);
                IsOfficialIn = true;
                // The detail response sets IsPunchedIn before restoring this checkbox, so
                // restoring a checked official-in does not re-enable IN.
                if (!IsPunchedIn) {
                    btnIn.setEnabled(true);
                    btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                }
            } else {
                etInRemark.setEnabled(false);
                etInRemark.setText("");
                IsOfficialIn = false;
                btnIn.setEnabled(false);
                btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
            }
        } else if (buttonView.getId() == R.id.chkOfficialOut) {
            if (isChecked) {
                etRemark.setEnabled(true);
                IsofficalOut = true;
                if (!IsPunchedOut) {
                    btnOut.setEnabled(true);
                    btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                }
            } else {
                etRemark.setEnabled(false);
                etRemark.setText("");
                IsofficalOut = false;
                btnOut.setEnabled(false);
                btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Updates start when either fine or coarse permission is granted; with neither,
            // nothing is subscribed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // Uses the request built in CheckDistance and delivers each fix to listner.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, listner);
                Log.d("Location", "Location update started ..............: ");
            }
        } catch (Exception e) {
            Log.e("Erroe", e.getMessage());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Fallback path. The platform GPS provider is polled every 1000 ms with a 0 m minimum move,
     * feeding the listener built in onCreate.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    // location listner
    LocationListener listner = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("UPDATE", "LOCATION CHANGED");
            double userLatitude = location.getLatitude();
            UserLat = userLatitude + "";
            double userLongitude = location.getLongitude();
            UserLon = userLongitude + "";
            if (location.hasAccuracy()) {
                GPSAccuracy = location.getAccuracy() + "";
                txtAccuracy.setText("Accuracy : " + String.format(Locale.US, "%.2f", location.getAccuracy()));
            }
            if (IsMeterRange) {
                // A non-null result also sets nearestBranch, which GenerateJson then attaches to
                // punches.
                MBranch branch = findBranchInRange(userLatitude, userLongitude);
                if (branch != null) {
                    if (txtInTime.getText().toString().equals("")) {
                        btnIn.setEnabled(true);
                        btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                    } else if (txtOutTime.getText().toString().equals("")) {
                        btnOut.setEnabled(true);
                        btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                    }
                } else if (IsOfficialIn && txtInTime.getText().toString().equals("")) {
                    btnIn.setEnabled(true);
                    btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                } else if (IsofficalOut && txtOutTime.getText().toString().equals("")) {
                    btnOut.setEnabled(true);
                    btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                } else {
                    btnIn.setEnabled(false);
                    btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
                    btnOut.setEnabled(false);
                    btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
                }
                // Same override as the platform listener: when punch-out range is not enforced and
                // the out time is still empty, OUT is re-enabled after the branch above.
                if (!(IsMeterRangeOut || txtInTime.getText().equals("") || !txtOutTime.getText().toString().equals(""))) {
                    btnOut.setEnabled(true);
                    btnOut.setBackgroundResource(R.drawable.background_red_rounded);
                }

            }
        }
    };

    /**
     * The icon is reset every time, but the callback is removed only if a loop was ever created.
     * Clearing IsTracking lets AddReminder start a fresh loop later.
     */
    public void RemoveReminder() {
        imgMap.setImageResource(R.mipmap.icon_gps);
        if (runnable != null) {
            IsTracking = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The interval is stored in seconds and defaults to 10, giving 10000 ms; a stored 30 gives
     * 30000 ms. The first report is scheduled one interval after this call, since onClick already
     * sent one.
     */
    public void AddReminder() {
        if (IsTracking) return;
        handler = new Handler();
        final int delay = pref.getInt("SOPResolveTrackTimeInterval", 10) * 1000;
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop reposts only while a usable fix exists. If the fix is lost the loop
                // ends, but IsTracking stays true, so further AddReminder calls do nothing until
                // RemoveReminder runs.
                if (UserLat != null && UserLon != null && !UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                    imgMap.setImageResource(R.mipmap.icon_gps_green);
                    SendProblem();
                    handler.postDelayed(this, delay);
                }
            }
        };
        if (!IsTracking) {
            handler.postDelayed(runnable, delay);
            IsTracking = true;
        }
    }

    /**
     * Posts the current and branch positions with accuracy as form parameters from getParams. The
     * response is parsed but not acted on, and a failed post does not stop the tracking loop.
     */
    public void SendProblem() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.POST_ADD_ATTENDANCE_UNIT_TRACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("Success")) {

                    }
                } catch (Exception ex) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the punch request, NoConnectionError is tested before its parent
                // NetworkError. Each failed periodic post can show its own timeout toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Attendace.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("APIKey", Api.API_KEY);
                params.put("UserID", pref.getInt("User", 0) + "");
                params.put("AttendanceID", AttendanceId + "");
                params.put("BranchLatitude", BranchLat);
                params.put("BranchLongitude", BranchLon);
                params.put("UserLatitude", UserLat);
                params.put("UserLongitude", UserLon);
                params.put("GPSAccuracy", GPSAccuracy);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(stringRequest, "Problem");
    }

    /**
     * Loads today's record and sets up the whole screen from it: date, range settings, branch
     * list, on-duty lockout, official allow flags, and the punched-in and punched-out state. It
     * ends by calling CheckDistance, so location updates start only after a successful response. A
     * missing key throws before that call, leaving the screen without fixes.
     */
    public void GetAttendaceDetail() {
        final KProgressHUD progress = Utils.ShowDialog(Attendace.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.GET_ATTENDANCE_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("Success")) {
                        JSONObject data = object.getJSONObject("Data");
                        txtDate.setText(data.getString("AttendanceDate"));
                        IsMeterRange = data.getBoolean("IsMeterRangeApplied");
                        // Read as an int and kept as a double meter limit for both range checks.
                        MeterRange = data.getInt("MeterRange");
                        BranchLat = data.getString("BranchLatitude");
                        BranchLon = data.getString("BranchLongitude");
                        boolean IsOnDuty = data.getBoolean("IsOnDuty");
                        txtOnDutyMessageOut.setText(data.getString("OnDutyMessage"));
                        txtOnDutyMessageIn.setText(data.getString("OnDutyMessage"));
                        // On duty, both buttons and checkboxes are locked and the server message
                        // is shown in place of the buttons.
                        if (IsOnDuty) {
                            btnIn.setVisibility(View.INVISIBLE);
                            btnOut.setVisibility(View.INVISIBLE);
                            chkOfficialOut.setEnabled(false);
                            ChkOfficialIn.setEnabled(false);
                            txtOnDutyMessageIn.setVisibility(View.VISIBLE);
                            txtOnDutyMessageOut.setVisibility(View.VISIBLE);
                        } else {
                            txtOnDutyMessageIn.setVisibility(View.GONE);
                            txtOnDutyMessageOut.setVisibility(View.GONE);
                        }
                        // Rebuilt on each response, so units removed on the server stop matching
                        // on the next fix.
                        branches = new ArrayList<>();
                        JSONArray units = data.getJSONArray("AttendanceUnit");
                        for (int i = 0; i < units.length(); i++) {
                            JSONObject unit = units.getJSONObject(i);
                            MBranch branch = new MBranch();
                            branch.Id = unit.getInt("ID");
                            branch.Type = unit.getString("Location");
                            branch.Lat = unit.getString("Latitude");
                            branch.Lon = unit.getString("Longitude");
                            branches.add(branch);
                        }
                        IsMeterRangeOut = data.getBoolean("IsPunchOutMeterRangeApplied");
                        if (!data.getBoolean("IsOfficialInAllow")) {
                            ChkOfficialIn.setVisibility(View.GONE);
                            etInRemark.setVisibility(View.GONE);
                        } else {
                            ChkOfficialIn.setVisibility(View.VISIBLE);
                            etInRemark.setVisibility(View.VISIBLE);
                        }
                        if (!data.getBoolean("IsOfficialOutAllow")) {
                            chkOfficialOut.setVisibility(View.GONE);
                            etRemark.setVisibility(View.GONE);
                        } else {
                            chkOfficialOut.setVisibility(View.VISIBLE);
                            etRemark.setVisibility(View.VISIBLE);
                        }
                        // An empty InTime means no punch-in yet. When InTime is set, IN and its
                        // remark are locked; then OutTime decides whether OUT is finished or the
                        // official-out box is opened.
                        if (!data.getString("InTime").equals("")) {
                            btnIn.setEnabled(false);
                            IsPunchedIn = true;
                            btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
                            txtInTime.setText(data.getString("InTime"));
                            ChkOfficialIn.setChecked(data.getBoolean("IsPunchInOfficialOut"));
                            etInRemark.setText(data.getString("PunchInRemark"));
                            etInRemark.setFocusable(false);
                            etInRemark.setBackgroundResource(R.drawable.grey_background_red_border);
                            if (!data.getString("OutTime").equals("")) {
                                btnOut.setEnabled(false);
                                btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
                                txtOutTime.setText(data.getString("OutTime"));
                                etRemark.setText(data.getString("Remark"));
                                chkOfficialOut.setChecked(data.getBoolean("IsOfficialOut"));
                                chkOfficialOut.setEnabled(false);
                                etRemark.setFocusable(false);
                                IsPunchedOut = true;
                                etRemark.setBackgroundResource(R.drawable.grey_background_red_border);
                            } else {
                                chkOfficialOut.setEnabled(true);
                                // Punched in but not out: only the official-out box stays usable,
                                // and OUT waits for a fix or that box.
                                ChkOfficialIn.setEnabled(false);
                                IsPunchedOut = false;
                            }
                        } else {
                            IsPunchedIn = false;
                            btnIn.setEnabled(true);
                            btnIn.setBackgroundResource(R.drawable.background_red_rounded);
                            btnOut.setEnabled(false);
                            btnOut.setBackgroundResource(R.drawable.background_light_red_rounded);
                            ChkOfficialIn.setEnabled(true);
                            chkOfficialOut.setEnabled(false);
                            etRemark.setBackgroundResource(R.drawable.grey_background_red_border);
                        }
                        // With range enforced and no punch-in, IN stays disabled until a fix falls
                        // within range, overriding the enable above.
                        if (IsMeterRange && !IsPunchedIn) {
                            btnIn.setEnabled(false);
                            btnIn.setBackgroundResource(R.drawable.background_light_red_rounded);
                        }
                        CheckDistance();
                    }
                } catch (Exception ex) {
                    Log.e("Error", String.valueOf(ex.getMessage()));
                }
                if (progress.isShowing())
                    progress.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Attendace.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (progress.isShowing())
                    progress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(stringRequest, "GET_ATTENDANCE");
    }

    /**
     * Returns the first branch in list order whose Location.distanceTo result is within
     * MeterRange, not the closest one. For example, with a limit of 100 and branches at 150 m then
     * 80 m, the second is returned. It returns null when none is in range, and a branch with
     * unparseable coordinates throws.
     */
    private MBranch findBranchInRange(double latitude, double longitude) {
        double distance = 0;
        Location userLocation = new Location("");
        userLocation.setLatitude(latitude);
        userLocation.setLongitude(longitude);
        for (int i = 0; i < branches.size(); i++) {
            MBranch branch = branches.get(i);
            Location branchLocation = new Location("");
            branchLocation.setLatitude(Double.parseDouble(branch.Lat));
            branchLocation.setLongitude(Double.parseDouble(branch.Lon));
            distance = userLocation.distanceTo(branchLocation);
            if (distance <= MeterRange) {
                nearestBranch = branch;
                return branch;
            }
        }
        return null;
    }
}
