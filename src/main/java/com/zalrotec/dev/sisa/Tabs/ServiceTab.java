/*
 * Shows one service job's details, tracks the user's position against the job's site, and gates
 * the resolve flow on that position. The job arrives as an MService in the fragment arguments.
 * Location updates come from a fused location client, or from the platform GPS provider when that
 * client fails to connect, and both sources update UserLat/UserLon, the distance label and the
 * resolve button. Tapping the problem label posts the current position to the server at once and
 * then repeatedly on a Handler timer until the fragment pauses. Tapping resolve copies the remark,
 * position and distance into the MService and opens Signature, whose OK result finishes the host
 * activity.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Activity.Application;
import com.zalrotec.dev.sisa.Activity.DeveloperModaActivity;
import com.zalrotec.dev.sisa.Activity.Signature;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Service.GPSTracker;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceTab extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.txtCompanyName)
    TextView txtCompanyName;
    @Bind(R.id.txtAddress)
    TextView txtAddress;
    @Bind(R.id.txtContactNo)
    TextView txtContactNo;
    @Bind(R.id.txtServiceType)
    TextView txtServiceType;
    @Bind(R.id.txtScheduleDate)
    TextView txtScheduleDate;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.btnResolve)
    Button btnResolve;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.etComment)
    EditText etComment;

    @Bind(R.id.layoutDistance)
    LinearLayout layoutDistance;
    @Bind(R.id.lblProblem)
    TextView lblProblem;
    @Bind(R.id.txtAccuracy)
    TextView txtAccuracy;
    /**
     * The job read from the "Detail" argument. Its fields are shown on screen, and remark, user
     * position, distance and GPS accuracy are written back into it before it is passed on to
     * Signature.
     */
    MService service;
    /**
     * Copied from the "IsResolved" argument and kept separate from service.IsResolved. Only this
     * flag lets a within-range distance enable the resolve button.
     */
    boolean IsResolved;
    /**
     * Last distance in whole meters from distance(), kept as text such as "1111". It starts at
     * "0".
     */
    String UserDistance = "0";
    boolean Overdue = false;
    /**
     * Null when the caller sent no "FROM" argument, which makes the screen read-only in
     * onCreateView.
     */
    String FROM = "";
    SharedPreferences pref;
    LocationManager manager;
    GoogleApiClient googleApiClient;
    LocationRequest request;

    GPSTracker tracker;
    /**
     * Latest coordinates as text built from a double, and null until the first location update
     * arrives. The "0.0" checks elsewhere reject the text form of a zero coordinate.
     */
    String UserLat, UserLon;
    android.location.LocationListener locationListener;
    boolean IsFirstTrack = true;
    /**
     * Both are set by AddReminder. handler exists only after AddReminder has run, which is why
     * RemoveReminder tests runnable before touching handler.
     */
    Runnable runnable;
    Handler handler;
    /**
     * Reacts to location provider changes while registered, from onCreateView to onDestroy. It
     * connects the fused client when GPSTracker reports that a location can be obtained and
     * disconnects it otherwise, so fused updates stop while location is off.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                GPSTracker gpsTracker = new GPSTracker(getContext().getApplicationContext());
                if (gpsTracker.canGetLocation()) {
                    Log.e("GPS", "true");
                    if (!googleApiClient.isConnected())
                        googleApiClient.connect();
                } else {
                    Log.e("GPS", "false");
                    if (googleApiClient.isConnected())
                        googleApiClient.disconnect();
                }
                Log.e("Error", "Changed");
            }
        }
    };
    /**
     * True while a timed reminder is queued. AddReminder returns early while it is set, so
     * repeated taps do not stack timers.
     */
    public boolean IsTracking = false;
    /**
     * Fused location callback registered in onConnected. Beyond the distance check, it shows the
     * reported accuracy and stores it in service.GPSAccuracy, which SendProblem sends.
     */
    LocationListener listner = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("UPDATE", "LOCATION CHANGED");
            double lat = location.getLatitude();
            UserLat = "" + lat;
            double lng = location.getLongitude();
            UserLon = "" + lng;
            txtAccuracy.setText(location.getAccuracy() + " Meter");
            service.GPSAccuracy = "" + location.getAccuracy();
            // Distance is computed only when the job has site coordinates, and Double.parseDouble
            // needs both to be numeric text in decimal degrees.
            if (!service.Longitude.equals("") && !service.Lattitude.equals("")) {
                Location Unitloc = new Location("");//provider name is unecessary
                Unitloc.setLatitude(Double.parseDouble(service.Lattitude));
                Unitloc.setLongitude(Double.parseDouble(service.Longitude));
                Location Userloc = new Location("");
                Userloc.setLatitude(lat);
                Userloc.setLongitude(lng);

                double distanceInMeters = Unitloc.distanceTo(Userloc);

                // The label truncates the value, so 80.9 m shows as "80 Meter".
                txtDistance.setText((int) distanceInMeters + " Meter");
                // Within service.MeterRange with the IsResolved argument true, the button is
                // enabled. Otherwise it is enabled only when no range limit applies, and disabled
                // with the lighter background when one does. Example: with MeterRange 100, a
                // distance of 80.9 m enables it only if IsResolved is true, and at 150 m with the
                // limit applied it is disabled.
                if ((distanceInMeters <= service.MeterRange) && IsResolved) {
                    btnResolve.setEnabled(true);
                    btnResolve.setBackgroundResource(R.drawable.background_red_rounded);
                } else {
                    if (!service.IsRangeLimitApplied) {
                        btnResolve.setEnabled(true);
                        btnResolve.setBackgroundResource(R.drawable.background_red_rounded);
                    } else {
                        btnResolve.setEnabled(false);
                        btnResolve.setBackgroundResource(R.drawable.background_light_red_rounded);
                    }
                }
                Log.e("LOCATION_DISTANCE", distanceInMeters + "");
            }

        }
    };

    /**
     * Requires the arguments "Detail" (an MService), "IsResolved", "Overdue" and "FROM".
     * ButterKnife.bind must run before any view field is touched, since those fields are null
     * until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_tab, container, false);
        ButterKnife.bind(this, view);
        // Crash reporting is started for the host activity each time the view is created.
        Fabric.with(getActivity(), new Crashlytics());
        service = (MService) getArguments().get("Detail");
        IsResolved = getArguments().getBoolean("IsResolved");
        if (!service.IsTrackDistanceShow) {
            txtDistance.setVisibility(View.GONE);
            layoutDistance.setVisibility(View.GONE);
        }
        // Registered on the host activity here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        getActivity().registerReceiver(mGpsSwitchStateReceiver, filter);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        Overdue = getArguments().getBoolean("Overdue");
        FROM = getArguments().getString("FROM");
        // Read-only mode: a missing FROM argument, an already resolved job or an overdue job hides
        // the resolve button and locks the remark field.
        if (FROM == null || service.IsResolved || Overdue) {
            btnResolve.setVisibility(View.GONE);
            etComment.setEnabled(false);
        }
        // Without a range limit, the button is enabled from the start instead of waiting for a
        // first location fix.
        if (!service.IsRangeLimitApplied) {
            btnResolve.setEnabled(true);
            btnResolve.setBackgroundResource(R.drawable.background_red_rounded);
        }
        etComment.setText(service.UserRemark);
        txtCompanyName.setText(service.CustomerName + " - " + service.UnitName);
        txtAddress.setText(service.Address);
        txtContactNo.setText(service.ContactMobileNo);
        txtServiceType.setText(service.SOPName);
        txtScheduleDate.setText(service.StartDate);
        imgCall.setOnClickListener(this);
        btnResolve.setOnClickListener(this);
        lblProblem.setOnClickListener(this);
        // A false CanResolved hides the button even when the checks above left it visible.
        if (!service.CanResolved) {
            btnResolve.setVisibility(View.GONE);
        }
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        request = new LocationRequest();
        // High-accuracy updates every 6 s (6 * 1000 ms), and never faster. onConnected uses this
        // request to start fused updates.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        request.setInterval(6 * 1000);
        request.setFastestInterval(6 * 1000);

        // Built on the application context. It is connected in onResume and by the GPS receiver,
        // and disconnected in onPause, onDestroy and by that receiver.
        googleApiClient = new GoogleApiClient.Builder(getContext().getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();


        // Define a listener that responds to location updates
        locationListener = new android.location.LocationListener() {
            // Platform GPS callback, registered only by onConnectionFailed. It applies the same
            // distance and button rules as listner but does not show or store accuracy.
            @Override
            public void onLocationChanged(Location location) {
                Log.d("UPDATE", "LOCATION CHANGED");
                double lat = location.getLatitude();
                UserLat = "" + lat;
                double lng = location.getLongitude();
                UserLon = "" + lng;
                if (!service.Longitude.equals("") && !service.Lattitude.equals("")) {
                    Location Unitloc = new Location("");//provider name is unecessary
                    Unitloc.setLatitude(Double.parseDouble(service.Lattitude));
                    Unitloc.setLongitude(Double.parseDouble(service.Longitude));
                    Location Userloc = new Location("");
                    Userloc.setLatitude(lat);
                    Userloc.setLongitude(lng);

                    double distanceInMeters = Unitloc.distanceTo(Userloc);

                    txtDistance.setText((int) distanceInMeters + " Meter");
                    if ((distanceInMeters <= service.MeterRange) && IsResolved) {
                        btnResolve.setEnabled(true);
                        btnResolve.setBackgroundResource(R.drawable.background_red_rounded);
                    } else {
                        if (!service.IsRangeLimitApplied) {
                            btnResolve.setEnabled(true);
                            btnResolve.setBackgroundResource(R.drawable.background_red_rounded);
                        } else {
                            btnResolve.setEnabled(false);
                            btnResolve.setBackgroundResource(R.drawable.background_light_red_rounded);
                        }
                    }
                    Log.e("LOCATION_DISTANCE", distanceInMeters + "");
                }
            }

            // The provider callbacks below only log.
            @Override
            public void onProviderDisabled(String provider) {
                Log.d("LOCATION", "DISABLE");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d("LOCATION", "ENABLE");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("LOCATION", "CHANGE");
            }
        };
        // Asks for fine location, using request code 0, when it is not yet granted. onConnected
        // starts no updates until fine or coarse location is held.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
        // Created here so the resolve click has a GPSTracker to fall back on even when onResume
        // skips it for a job that is not OPEN.
        tracker = new GPSTracker(getContext());
        return view;
    }

    /**
     * Resets the host activity's gps_status icon to the plain one. If a reminder was set up, it
     * cancels the queued run and clears IsTracking so AddReminder can start a new one. Called from
     * onPause and onDestroy.
     */
    public void RemoveReminder() {
        ImageView imgStatus = (ImageView) getActivity().findViewById(R.id.gps_status);
        if (imgStatus != null)
            imgStatus.setImageResource(R.mipmap.icon_gps);
        if (runnable != null) {
            IsTracking = false;
            handler.removeCallbacks(runnable);

        }
    }

    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
     * gives nautical miles, times 1.1515 gives statute miles, and times 1609.344 gives meters,
     * truncated to int. Example: points 0.01° apart in latitude on the same meridian give 0.01°,
     * then 0.6, then 0.6909, then about 1111.9, returned as 1111.
     */
    private int distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Identical points give a cosine of 1 and a distance of 0. If rounding pushes the sum
        // slightly above 1, acos returns NaN and the int cast yields 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1609.344;


        return (int) dist;
    }

    /*::	This function converts decimal degrees to radians				 :*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Starts fused updates into listner once the client connects. Without fine or coarse
     * permission it returns and no updates flow, and any exception from the request is ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, listner);
            Log.d("Location", "Location update started ..............: ");
        } catch (Exception c) {

        }
    }

    /**
     * The delay comes from preference SOPResolveTrackTimeInterval in seconds, defaulting to 10,
     * which gives 10 000 ms. Each run sends the position and turns the GPS icon green, then
     * reschedules itself only while UserLat/UserLon hold a usable position. A run without one ends
     * the chain.
     */
    public void AddReminder() {
        if (IsTracking) return;
        handler = new Handler();
        int Time_interval = pref.getInt("SOPResolveTrackTimeInterval", 10);
        final int Delay = (Time_interval * 1000);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (UserLat != null && UserLon != null) {
                    if (!UserLat.equals("") && !UserLon.equals("")) {
                        if (!UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                            // Once the fragment is detached, getActivity() returns null. The send
                            // is then skipped, but the run is still rescheduled.
                            if (getActivity() != null) {
                                ImageView imgStatus = (ImageView) getActivity().findViewById(R.id.gps_status);
                                if (imgStatus != null)
                                    imgStatus.setImageResource(R.mipmap.icon_gps_green);
                                SendProblem();
                            }
                            handler.postDelayed(this, Delay);
                        }
                    }


                }
            }
        };
        if (!IsTracking) {
            handler.postDelayed(runnable, Delay);
            IsTracking = true;
        }
    }

    /*::  This function converts radians to decimal degrees				 :*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Only OPEN jobs track location. A fresh GPSTracker is started, and the fused client is
     * connected when the GPS provider is on; otherwise a toast asks the user to enable GPS.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (service.Status.equals("OPEN")) {
            tracker = new GPSTracker(getContext());

            tracker.getLocation();

            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
            } else {
                Toast.makeText(getContext(), "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops both update sources and the reminder so nothing keeps running while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        manager.removeUpdates(locationListener);
        RemoveReminder();
    }

    /**
     * Repeats the pause cleanup and unregisters the GPS receiver that onCreateView registered on
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        manager.removeUpdates(locationListener);
        getActivity().unregisterReceiver(mGpsSwitchStateReceiver);
        RemoveReminder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 is the request code onClick uses for Signature. An OK result closes the host
        // activity with OK as well, and any other code or result is ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_call) {
            // Dials whatever number is currently shown in the contact field.
            Utils.OpenDialerScreen(getContext(), txtContactNo.getText().toString());
        } else if (view.getId() == R.id.lblProblem) {
            // Needs GPS on and a real fix: non-null, non-empty and not "0.0". It then sends once
            // immediately and starts the periodic reminder, which does not start a second timer
            // while IsTracking is set.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (UserLat != null && UserLon != null) {
                    if (!UserLat.equals("") && !UserLon.equals("")) {
                        if (!UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                            SendProblem();
                            ImageView imgStatus = (ImageView) getActivity().findViewById(R.id.gps_status);
                            if (imgStatus != null)
                                imgStatus.setImageResource(R.mipmap.icon_gps_green);
                            AddReminder();
                        } else {
                            Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();

                        }
                    } else
                        Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();


                } else
                    Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Please enable gps", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btnResolve) {
            // With developer options on (setting value 1), the click opens DeveloperModaActivity
            // with Tag "ServiceDetail" instead of resolving.
            int developerModeOn = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);

            Log.e(":::===::", "::" + developerModeOn);
            if (developerModeOn == 1) {
                Intent intent = new Intent(getActivity(), DeveloperModaActivity.class);
                intent.putExtra("Tag", "ServiceDetail");
                startActivity(intent);
            } else {
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    service.UserRemark = etComment.getText().toString();
                    tracker.getLocation();


                    // Prefers coordinates from the update listeners and falls back to GPSTracker's
                    // values when no update has arrived yet.
                    if (UserLat != null && UserLon != null) {
                        service.UserLat = UserLat;
                        service.UserLon = UserLon;

                    } else {
                        service.UserLat = "" + tracker.getLatitude();
                        service.UserLon = "" + tracker.getLongitude();
                    }

                    if (!service.Lattitude.equals("") && !service.Longitude.equals("")) {

                        // distance() takes user coordinates then site coordinates. The result in
                        // meters is stored on the job as text.
                        UserDistance = "" + distance(Double.parseDouble(service.UserLat), Double.parseDouble(service.UserLon), Double.parseDouble(service.Lattitude), Double.parseDouble(service.Longitude));
                        service.UserDistance = UserDistance;
                    }

                    // Signature opens only with a fix from the update listeners. A tracker-only
                    // position fills the job fields, but the user still gets the wait message.
                    if (UserLat != null && UserLon != null) {
                        if (!UserLat.equals("") && !UserLon.equals("")) {
                            if (!UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                                // The job, now carrying remark, position and distance, goes to
                                // Signature under "Detail" with request code 102, which
                                // onActivityResult handles.
                                Intent intent = new Intent(getContext(), Signature.class);
                                intent.putExtra("Detail", service);
                                startActivityForResult(intent, 102);
                            } else {
                                Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();
                            }
                        } else
                            Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();

                    } else
                        Toast.makeText(getContext(), "Please wait for location", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Please enable gps", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Fallback when the fused client cannot connect: platform GPS updates into
        // locationListener at most every 1000 ms, with no minimum distance. onPause and onDestroy
        // remove them.
        manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000,
                0, locationListener);

    }

    /**
     * Posts one tracking record as form fields through the app-wide request queue, tagged
     * "Problem". The response is parsed for its Success flag, and a malformed response is ignored.
     */
    public void SendProblem() {
        String TAG = "Problem";
        StringRequest request = new StringRequest(
                StringRequest.Method.POST, Api.POST_ADD_EMPLOYEE_UNIT_TRACK, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("Success");
                } catch (Exception e) {

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and lost connections show a toast only while the fragment is attached.
                // NoConnectionError is tested before NetworkError because it is a subclass of it
                // in Volley. The remaining error kinds are logged through Utils.LogException with
                // no message to the user.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getActivity().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                    }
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
                params.put("WorkOrderSOPID", service.WorkOrderSOPID + "");
                params.put("UnitLatitude", service.Lattitude);
                params.put("UnitLongitude", service.Longitude);
                params.put("UserLatitude", UserLat);
                params.put("UserLongitude", UserLon);
                params.put("GPSAccuracy", service.GPSAccuracy);
                return params;
            }
        };

        Application.getInstance().addToRequestQueue(request, TAG);
    }
}
