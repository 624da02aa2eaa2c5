/*
 * Drives a six-page checklist screen for one service record received in the intent, and submits
 * the finished checklist with the user's position. onCreate reads the extras, starts a
 * once-a-second developer-options watch and posts GetRemark; the pages and the location client are
 * built only when that call succeeds. Location callbacks store the user's coordinates, measure the
 * distance to the unit and switch the Resolve button on or off. Pressing Resolve asks pages two to
 * six for errors, redraws the tab markers and calls ResolveService when no page is flagged. The
 * static remark lists and dailyService are shared state, read when the checklist is submitted.
 */
package com.zalrotec.dev.sisa.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bhargavms.podslider.PodSlider;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.DailyService.DailyService1;
import com.zalrotec.dev.sisa.DailyService.DailyService2;
import com.zalrotec.dev.sisa.DailyService.DailyService3;
import com.zalrotec.dev.sisa.DailyService.DailyService4;
import com.zalrotec.dev.sisa.DailyService.DailyService5;
import com.zalrotec.dev.sisa.DailyService.DailyService6;
import com.zalrotec.dev.sisa.Listner.ApiResponse;
import com.zalrotec.dev.sisa.Listner.UpdateDataListner;
import com.zalrotec.dev.sisa.Model.MDailyService;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Service.GPSTracker;
import com.zalrotec.dev.sisa.Utils.CompressImage;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.zalrotec.dev.sisa.Utils.VolleyMultipartRequest;
import com.zalrotec.dev.sisa.Utils.VolleySingleton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, page-change and Google API client callback handler, so onClick,
 * onPageScrolled, onConnected and onConnectionFailed below are wired by passing this instead of
 * separate listener objects.
 */
public class DailyServiceDetail extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * These views are bound by ButterKnife.bind in onCreate and are null until that call, so
     * nothing may touch them before setContentView and bind have run.
     */
    @Bind(R.id.pager_slider)
    PodSlider pager_slider;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.imgNext)
    ImageView imgNext;
    @Bind(R.id.imgPrevious)
    ImageView imgPrevious;
    @Bind(R.id.gps_status)
    ImageView gps_status;

    /**
     * Key under which onSaveInstanceState stores the selected tab and onRestoreInstanceState reads
     * it back.
     */
    public static String POSITION = "POSITION";
    /**
     * Handler and runnable for the repeating track post. AddReminder replaces both on every call,
     * and RemoveReminder cancels whatever runnable they hold at that moment.
     */
    Handler handler;
    Runnable runnable;

    /**
     * True while a track post is scheduled. AddReminder posts only when it is false, and
     * RemoveReminder clears it.
     */
    public boolean IsTracking = false;
    /**
     * These are created in CheckDistance, which runs only after the remarks load, so they are null
     * before that. This is why onPause and onDestroy test googleApiClient and onResume tests
     * manager before use. Both are set together, so a non-null client implies a non-null manager.
     */
    GoogleApiClient googleApiClient;
    LocationManager manager;
    LocationRequest request;
    GPSTracker tracker;

    /**
     * IsResolved, Overdue and FROM come from intent extras in onCreate. FROM becomes null when the
     * extra is missing, despite the empty initial value, because getStringExtra returns null in
     * that case.
     */
    SharedPreferences pref;
    Adapter adapter;
    MService service;
    /**
     * Latest user position as decimal strings, for example 12.5 becomes "12.5". Both start null,
     * and CallReminder and the track runnable treat null, empty or "0.0" as no fix yet.
     */
    String UserLat, UserLon;
    boolean IsResolved = false;
    boolean Overdue = false;
    String FROM = "";
    int SelectedPage = 0;

    /**
     * These are static, so they are reachable without a reference to this activity. GetRemark
     * fills them from the server's comma-separated remark strings before any page is created.
     */
    public static ArrayList<String> SkimmingDeviceData;
    public static ArrayList<String> MSPData;
    public static ArrayList<String> ATMWorkingData;
    /**
     * Checklist answers that ResolveService reads field by field. onCreate replaces it with a new
     * object each time the screen is created, so values from an earlier visit are not carried
     * over.
     */
    public static MDailyService dailyService;

    /**
     * Labels for the custom tab views, read by index in getTabView, so it needs an entry for every
     * page added in setupViewPager.
     */
    String[] tabTitle = {"1", "2", "3", "4", "5", "6"};
    @Bind(R.id.txtResolve)
    TextView txtResolve;
    /**
     * One flag per page, at the same index as the pager. The Resolve click sets a flag when that
     * page's validation getter returns true, and getTabView shows the error marker for it.
     */
    boolean[] pageHasError = {false, false, false, false, false, false};

    String UserDistance = "0";
    /**
     * Only the fused listener sets these. ResolveService sends the distance truncated to whole
     * metres, for example 87.9 becomes 87, and sends the accuracy unchanged. Both stay 0 if only
     * the fallback listener has delivered locations.
     */
    double ResolveDistance = 0;
    double ResolveAccuracy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_service_detail);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // A fresh checklist object per screen instance replaces any object left in the static
        // field from a previous visit.
        dailyService = new MDailyService();
        pref = Application.getSharedPreferenceInstance();
        IsResolved = getIntent().getBooleanExtra("IsResolved", false);
        Overdue = getIntent().getBooleanExtra("Overdue", false);
        FROM = getIntent().getStringExtra("FROM");
        // Almost every later step dereferences service, so the caller must put a serialized
        // MService under "Detail".
        service = (MService) getIntent().getSerializableExtra("Detail");

        // Re-checks every second whether developer options are on and, while visible, opens the warning screen
        devOptionsHandler.postDelayed(new Runnable() {
            public void run() {
                // The setting reads 1 when developer options are on. The default of 0 covers
                // devices where the setting is absent.
                int devOptions = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
                Log.e(":::===::", "::" + devOptions);
                if (devOptions == 1) {
                    // active is true only between onStart and onStop, so the warning screen is
                    // launched only while this activity is visible. While the "active" flag in
                    // OURINFO is true, no launch happens.
                    if (active == true) {
                        SharedPreferences preferences = getSharedPreferences("OURINFO", MODE_PRIVATE);
                        Log.e("Running", "::" + preferences.getBoolean("active", false));
                        if (!preferences.getBoolean("active", false)) {
                            Intent intent = new Intent(DailyServiceDetail.this, DeveloperModaActivity.class);
                            intent.putExtra("Tag", "DailyService");
                            startActivity(intent);
                        }
                    }
                }
                // Reposting at the end keeps the check running for the activity's whole lifetime
                // until onDestroy removes the callbacks. delay is a field initialised before
                // onCreate runs, so even the first post waits 1000 ms.
                devOptionsHandler.postDelayed(this, delay);
            }
        }, delay);

        imgNext.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        txtResolve.setOnClickListener(this);
        gps_status.setOnClickListener(this);
        // Resolve starts disabled. Only a location callback enables it: either the user is within
        // range, or the service has no range limit.
        txtResolve.setEnabled(false);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // onDestroy's unregister call would fail.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The listener keeps SelectedPage in step with swipes, so the Previous and Next arrows
        // move from the page actually shown.
        viewPager.setOnPageChangeListener(this);
        setupTabIcons();
        // GetRemark is asynchronous. The pages and location tracking are built only from its
        // success callback, so the pager stays empty until the server answers.
        GetRemark();
        // The permission result is not awaited here. onConnected checks again and returns without
        // starting updates if neither fine nor coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }


        // This platform listener is used only after onConnectionFailed falls back to
        // LocationManager GPS updates. Unlike the fused listener, it needs IsResolved to enable
        // Resolve when in range. It also never updates ResolveDistance, ResolveAccuracy or the
        // accuracy text.
        locationListener = new android.location.LocationListener() {
            public void onLocationChanged(Location location) {
                Log.d("UPDATE", "LOCATION CHANGED");
                double lat = location.getLatitude();
                UserLat = lat + "";
                double lon = location.getLongitude();
                UserLon = lon + "";

                // The distance test runs only when the unit has both coordinates. If either is
                // empty, the button keeps its previous state.
                if (!service.Longitude.equals("") && !service.Lattitude.equals("")) {
                    Location unitLocation = new Location("");
                    unitLocation.setLatitude(Double.parseDouble(service.Lattitude));
                    unitLocation.setLongitude(Double.parseDouble(service.Longitude));

                    Location userLocation = new Location("");
                    userLocation.setLatitude(lat);
                    userLocation.setLongitude(lon);

                    // distanceTo returns metres, the same unit as MeterRange in the comparison
                    // below.
                    double distance = unitLocation.distanceTo(userLocation);


                    // Example: with MeterRange 100, a distance of 80 and IsResolved true enables
                    // Resolve. At a distance of 150, the button is enabled only if the unit has no
                    // range limit; otherwise it is disabled and shown in the light style.
                    if (distance <= service.MeterRange && IsResolved) {
                        txtResolve.setEnabled(true);
                        txtResolve.setBackgroundResource(R.drawable.background_red_rounded);
                    } else {
                        if (!service.IsRangeLimitApplied) {
                            txtResolve.setEnabled(true);
                            txtResolve.setBackgroundResource(R.drawable.background_red_rounded);
                        } else {
                            txtResolve.setEnabled(false);
                            txtResolve.setBackgroundResource(R.drawable.background_light_red_rounded);
                        }
                    }
                    Log.e("LOCATION_DISTANCE", "" + distance);
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("LOCATION", "CHANGE");
            }

            public void onProviderEnabled(String provider) {
                Log.d("LOCATION", "ENABLE");
            }

            public void onProviderDisabled(String provider) {
                Log.d("LOCATION", "DISABLE");
            }
        };


        // onResume builds another tracker and calls getLocation for OPEN services, so this
        // instance only covers the time before the first resume.
        tracker = new GPSTracker(this);


    }


    /**
     * Always restores the plain GPS icon. IsTracking is cleared and the callback cancelled only if
     * AddReminder has ever created a runnable.
     */
    public void RemoveReminder() {
        gps_status.setImageResource(R.mipmap.icon_gps);
        if (runnable != null) {
            IsTracking = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Starts tracking from a user action. The GPS provider must be on and a usable fix present;
     * then one track post is sent at once and the rest are scheduled through AddReminder. manager
     * must already exist, which means CheckDistance has run after the remarks loaded.
     */
    public void CallReminder() {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (UserLat != null && UserLon != null
                    && !UserLat.equals("") && !UserLon.equals("")
                    && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                SendProblem();
                gps_status.setImageResource(R.mipmap.icon_gps_green);
                AddReminder();
            } else {
                Toast.makeText(this, "Please wait for location", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Please enable gps", Toast.LENGTH_SHORT).show();
        }
    }

    public void AddReminder() {
        handler = new Handler();
        // The interval is stored in preferences in seconds. The default of 10 gives 10 * 1000 =
        // 10000 ms between posts, and the first scheduled post also waits a full interval.
        int delay = pref.getInt("SOPResolveTrackTimeInterval", 10) * 1000;
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each run reposts itself only while a fix is present. Once the coordinates go
                // missing, the chain stops without clearing IsTracking, so later AddReminder calls
                // post nothing until RemoveReminder resets the flag.
                if (UserLat != null && UserLon != null
                        && !UserLat.equals("") && !UserLon.equals("")
                        && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                    gps_status.setImageResource(R.mipmap.icon_gps_green);
                    SendProblem();
                    handler.postDelayed(this, delay);
                }
            }
        };
        // Prevents a second concurrent chain when AddReminder is called while tracking is already
        // active, although the handler and runnable fields are still replaced.
        if (!IsTracking) {
            handler.postDelayed(runnable, delay);
            IsTracking = true;
        }
    }

    /**
     * Builds a high-accuracy fused request with a 6000 ms interval and the Google API client.
     * Connecting leads to onConnected, which starts updates, or to onConnectionFailed, which falls
     * back to platform GPS. It also sets manager, which CallReminder, onResume, onPause and
     * onDestroy use.
     */
    public void CheckDistance() {
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000 * 6);
        request.setFastestInterval(1000 * 6);

        googleApiClient = new GoogleApiClient.Builder(getApplicationContext()).
                addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();


        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

    }

    /**
     * Taken from the first page when the pager is built. The fused listener writes the accuracy
     * text through it, which works because CheckDistance starts location updates only after
     * setupViewPager has run.
     */
    UpdateDataListner AccuracyListner;

    /**
     * Builds the six pages in order, so adapter index i, tab i, tabTitle[i] and pageHasError[i]
     * all refer to the same page. Each page receives the same service record under "Detail".
     */
    private void setupViewPager(ViewPager viewPager) {

        adapter = new Adapter(getSupportFragmentManager());


        DailyService1 dailyService1 = new DailyService1();
        AccuracyListner = dailyService1.GetListner();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("Detail", service);
        dailyService1.setArguments(bundle1);
        adapter.addFragment(dailyService1, "1");

        DailyService2 dailyService2 = new DailyService2();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("Detail", service);
        dailyService2.setArguments(bundle2);
        adapter.addFragment(dailyService2, "2");

        DailyService3 dailyService3 = new DailyService3();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("Detail", service);
        dailyService3.setArguments(bundle3);
        adapter.addFragment(dailyService3, "3");

        DailyService4 dailyService4 = new DailyService4();
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("Detail", service);
        dailyService4.setArguments(bundle4);
        adapter.addFragment(dailyService4, "4");

        DailyService5 dailyService5 = new DailyService5();
        Bundle bundle5 = new Bundle();
        bundle5.putSerializable("Detail", service);
        dailyService5.setArguments(bundle5);
        adapter.addFragment(dailyService5, "5");

        DailyService6 dailyService6 = new DailyService6();
        Bundle bundle6 = new Bundle();
        bundle6.putSerializable("Detail", service);
        dailyService6.setArguments(bundle6);
        adapter.addFragment(dailyService6, "6");


        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        pager_slider.setUpWithViewPager(viewPager);
        // An offscreen limit of 6 keeps every page alive. The Resolve click relies on this when it
        // reads each page's state through instantiateItem.
        viewPager.setOffscreenPageLimit(6);
    }

    /**
     * Fetches the remark lists. On Success it splits each one on commas, builds the pages and
     * starts location. Example: "A,B,C" gives three entries, and an empty string gives a list
     * holding one empty entry. If Success is false or a key is missing, the pages are never built,
     * but the progress dialog is still dismissed.
     */
    public void GetRemark() {
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Api.GET_REMARK,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("Success")) {
                                JSONObject data = object.getJSONObject("Data");

                                SkimmingDeviceData = new ArrayList<>(Arrays.asList(data.getString("SkimminDeviceRemark").split(",")));
                                ATMWorkingData = new ArrayList<>(Arrays.asList(data.getString("ATMWorkingRemark").split(",")));
                                MSPData = new ArrayList<>(Arrays.asList(data.getString("MSP").split(",")));

                                setupViewPager(viewPager);
                                CheckDistance();
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                        }
                        if (progress.isShowing())
                            progress.dismiss();

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError is a subclass of Volley's NetworkError, so it must be
                        // tested before the NetworkError branch to get the toast. The other error
                        // kinds are only logged, an error of any other type falls through, and the
                        // dialog is dismissed on every path.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(DailyServiceDetail.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(stringRequest, "GET_ATTENDANCE");
    }

    /**
     * Yes finishes the activity, discarding everything entered on the pages. No adds nothing
     * beyond the dialog closing itself.
     */
    DialogInterface.OnClickListener confirmationDialog = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Your data will be clear" + "\n" + "Are you sure you want to exit?")
                .setPositiveButton("Yes", confirmationDialog)
                .setNegativeButton("No", confirmationDialog)
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This flag, cleared in onStop, gates the developer-options watch so it launches its
        // screen only while this activity is visible.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgPrevious) {
            if (SelectedPage > 0) {
                SelectedPage = SelectedPage - 1;
                viewPager.setCurrentItem(SelectedPage);
            }
        } else if (view.getId() == R.id.imgNext) {
            if (SelectedPage < 5) {
                SelectedPage = SelectedPage + 1;
                viewPager.setCurrentItem(SelectedPage);
            }
        } else if (view.getId() == R.id.gps_status) {
            // The map opens on the unit's own coordinates, which must both be present and parse as
            // doubles.
            if (service.Lattitude != null
                    && service.Longitude != null
                    && !service.Lattitude.equals("")
                    && !service.Longitude.equals("")) {
                Utils.OpenGoogleMap(this, Double.parseDouble(service.Lattitude), Double.parseDouble(service.Longitude), "Branch");
            } else
                Toast.makeText(this, "No Location Provided", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.txtResolve) {
            // Submitting is refused while developer options are on; the same warning screen opens
            // instead of the checks below.
            int devOptions = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            Log.e(":::===::", "::" + devOptions);
            if (devOptions == 1) {
                Intent intent = new Intent(this, DeveloperModaActivity.class);
                intent.putExtra("Tag", "DailyService");
                startActivity(intent);
            } else {

                // Moves focus off whatever input field holds it before the pages are read.
                btnBack.requestFocus();
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                // All six pages are kept alive, so instantiateItem returns the existing fragment
                // for each index. DailyService1 is not checked, so pageHasError[0] stays false.
                // Pages are visited in order and each failure moves the pager, so it ends on the
                // last failing page: if index 1 and index 3 fail, the user lands on index 3.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = (Fragment) viewPager.getAdapter().
                            instantiateItem(viewPager, i);
                    if (fragment != null) {
                        if (fragment.isAdded()) {
                            if (fragment instanceof DailyService2) {
                                DailyService2 page = (DailyService2) fragment;
                                if (page != null) {
                                    Log.e("view", page.getValueServiceValidate2() + "");
                                    if (page.getValueServiceValidate2()) {
                                        viewPager.setCurrentItem(1);
                                        pageHasError[1] = true;
                                    } else {
                                        pageHasError[1] = false;
                                    }
                                }
                            } else if (fragment instanceof DailyService3) {
                                DailyService3 page = (DailyService3) fragment;
                                if (page != null) {
                                    Log.e("view", page.getValueServiceValidate3() + "");
                                    if (page.getValueServiceValidate3()) {
                                        viewPager.setCurrentItem(2);
                                        pageHasError[2] = true;
                                    } else {
                                        pageHasError[2] = false;
                                    }
                                }
                            } else if (fragment instanceof DailyService4) {
                                DailyService4 page = (DailyService4) fragment;
                                if (page != null) {
                                    Log.e("view", page.getValueServiceValidate4() + "");
                                    if (page.getValueServiceValidate4()) {
                                        viewPager.setCurrentItem(3);
                                        pageHasError[3] = true;
                                    } else {
                                        pageHasError[3] = false;
                                    }
                                }
                            } else if (fragment instanceof DailyService5) {
                                DailyService5 page = (DailyService5) fragment;
                                if (page != null) {
                                    Log.e("view", page.getValueServiceValidate5() + "");
                                    if (page.getValueServiceValidate5()) {
                                        viewPager.setCurrentItem(4);
                                        pageHasError[4] = true;
                                    } else {
                                        pageHasError[4] = false;
                                    }
                                }
                            } else if (fragment instanceof DailyService6) {
                                DailyService6 page = (DailyService6) fragment;
                                if (page != null) {
                                    Log.e("view", page.getValueServiceValidate6() + "");
                                    if (page.getValueServiceValidate6()) {
                                        viewPager.setCurrentItem(5);
                                        pageHasError[5] = true;
                                    } else {
                                        pageHasError[5] = false;
                                    }
                                }
                            }
                        }
                    }
                }
                // Redraws the tab markers from the flags just set before deciding whether to
                // submit.
                setupTabIcons();
                if (Validation()) {
                    ResolveService();
                }
            }
        }
    }

    /**
     * Returns true only when no page is flagged. For example, {false, false, true, false, false,
     * false} returns false at index 2. It reads the flags as the last Resolve click left them.
     */
    public boolean Validation() {
        for (int i = 0; i < pageHasError.length; i++) {
            if (pageHasError[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        SelectedPage = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the pager position is restored. The saved tab position matches it because
        // setupViewPager links the tabs to the pager.
        super.onRestoreInstanceState(savedInstanceState);
        viewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }


    /**
     * Keeps pages and titles in two parallel lists. Entries are added only through addFragment,
     * which keeps index i of both lists in step.
     */
    class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();


        public Adapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }


        /**
         * Inflates a fresh tab view for one index. Its marker is visible when that page is flagged
         * and INVISIBLE otherwise, so the marker keeps its space and the tab width does not shift.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(DailyServiceDetail.this).inflate(R.layout.item_tab_service, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_title);
            tv.setText(tabTitle[position]);
            ImageView countView = (ImageView) v.findViewById(R.id.tv_count);

            if (pageHasError[position]) {

                countView.setVisibility(View.VISIBLE);

            } else {
                countView.setVisibility(View.INVISIBLE);

            }
            return v;
        }
    }

    /**
     * Clearing the old custom view before setting the new one makes every call rebuild all markers
     * from the current flags.
     */
    private void setupTabIcons() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
    }
    /**
     * Uploads one image for this work order as a multipart request and reports the outcome through
     * the caller's listener. A progress dialog covers the upload and is dismissed on both the
     * success and the error path.
     */
    public void SaveImage(final String ImageName, final String Image, final ApiResponse listner) {
        final KProgressHUD progress = Utils.ShowDialog(this);
        VolleyMultipartRequest volleyImageRequest = new VolleyMultipartRequest(Request.Method.POST,
                Api.POST_SAVE_IMAGE,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset before being
                        // parsed as JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            Toast.makeText(DailyServiceDetail.this, result.getString("message"), Toast.LENGTH_SHORT).show();

                            // This endpoint's flag is read as lower-case "success". Only a true
                            // value hands Data to the caller; a false value shows the message
                            // toast and leaves the listener uncalled.
                            if (result.getBoolean("success")) {
                                listner.ResponseSuccess(result.getString("Data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progress != null)
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The caller's ResponseError runs first for every Volley error, before the
                        // type-specific toast or log.
                        listner.ResponseError(error.getMessage());
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(DailyServiceDetail.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                        if (progress != null)
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                    }
                }) {

            // passing parameters to server
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("WorkOrderSOPID", "" + service.WorkOrderSOPID);
                return params;
            }

            // adding files to request
            @Override
            protected Map<String, DataPart> getByteData() {
                // The image is compressed to at most the stored height and width, both 1280 by
                // default, then read back as bytes. It is sent as "Photo" with a name such as
                // "Selfie_<current millis>.jpg".
                Map<String, DataPart> params = new HashMap<>();
                String TempImageURL = CompressImage.compressImage(DailyServiceDetail.this,
                        Image,
                        pref.getFloat("CompressImageHeight", 1280),
                        pref.getFloat("CompressImageWidth", 1280));
                Uri filePath = Uri.fromFile(new File(TempImageURL));
                byte[] imagesbyte = convertImageToByte(filePath);
                params.put("Photo", new DataPart(ImageName + "_" + System.currentTimeMillis() + ".jpg", imagesbyte, "image/jpeg"));
                return params;
            }
        };
        // 100000 ms gives each attempt a 100 second timeout, with Volley's default retry count and
        // backoff multiplier.
        volleyImageRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyImageRequest);
    }

    /**
     * Decodes the file into a Bitmap and re-encodes it as JPEG at quality 100, so the uploaded
     * bytes are a fresh encoding of the compressed file, not its raw content. Returns null if
     * opening or closing the stream throws an IOException.
     */
    public byte[] convertImageToByte(Uri uri) {
        byte[] data = null;
        try {
            ContentResolver cr = getBaseContext().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reverse-geocodes service.UserLat and service.UserLon, the coordinates stored on the record,
     * not this activity's UserLat and UserLon. The result is the first address line and the admin
     * area joined by a comma. Any exception, including unparsable coordinates, yields an empty
     * string.
     */
    public String GetGpsAddress() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String city = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(service.UserLat), Double.parseDouble(service.UserLon), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                city = address.getAddressLine(0) + "," + address.getAdminArea();
            } else {
                city = "";
            }
        } catch (Exception e) {
        }
        return city;
    }

    /**
     * Submits the whole checklist as form fields with no file parts; images are referred to only
     * by file name. Success sets RESULT_OK and closes the screen. A failure leaves the user on the
     * pages with a toast or a log entry.
     */
    public void ResolveService() {
        final KProgressHUD progress = Utils.ShowDialog(this);
        VolleyMultipartRequest volleyImageRequest = new VolleyMultipartRequest(Request.Method.POST,
                Api.POST_RESOLVE_DAILY_SERVICE,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            Toast.makeText(DailyServiceDetail.this, result.getString("message"), Toast.LENGTH_SHORT).show();

                            if (result.getBoolean("success")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progress != null)
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(DailyServiceDetail.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                        if (progress != null)
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                    }
                }) {

            // passing parameters to server
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Api.KEY, Api.API_KEY);
                params.put("CustomerName", "");
                params.put("WorkOrderSOPID", "" + service.WorkOrderSOPID);
                // GetGpsAddress runs when Volley asks for the params, so the geocoder lookup
                // happens when the request body is built, not when ResolveService is called.
                params.put("GPSLocation", "" + GetGpsAddress());
                params.put("UserID", "" + pref.getInt("User", 0));
                params.put("UserRemark", "");
                params.put("Latitude", UserLat);
                params.put("Longitude", UserLon);
                params.put("Distance", "" + (int) ResolveDistance);
                params.put("GPSAccuracy", "" + ResolveAccuracy);

                // Every checklist value comes from the static dailyService. This activity only
                // creates that object, so the fields hold whatever other code stored in them.
                params.put("MSP", dailyService.MSP);
                params.put("IsHousekeeping", "true");
                params.put("IsACInstalled", "" + dailyService.AcInstalled);
                params.put("IsAC1Working", "" + dailyService.Ac1Working);
                params.put("AC1Reason", dailyService.Ac1Reason);
                params.put("IsAC2Working", "" + dailyService.Ac2Working);
                params.put("AC2Reason", dailyService.Ac2Reason);
                params.put("IsATMWorking", "" + dailyService.AtmWorking);
                params.put("ATMWorking", dailyService.AtmReason);
                params.put("IsSignageWorking", "" + dailyService.IsSignage);
                params.put("IsFireExtinguisher", "" + dailyService.IsFireExtingushir);
                params.put("Batteries", "" + dailyService.IsBattery);
                params.put("USP", "" + dailyService.IsUPS);

                params.put("SkimmingDevice", dailyService.SkimmingReason);
                params.put("Backroomlight", "" + dailyService.IsBackRoomLight);
                params.put("Lobbylight", "" + dailyService.IsLobbyLight);
                params.put("MainDoor", "" + dailyService.IsMainDoor);
                params.put("MainDoorReason", dailyService.MainDoorReason);
                params.put("ShutterWorking", "" + dailyService.IsShutterWorking);
                params.put("ShutterReason", dailyService.ShutterWorkingReason);

                params.put("BackroomDoor", "" + dailyService.IsBackRoomDoor);
                params.put("BackroomReason", dailyService.BackRoomDoorReason);
                params.put("NISA", "" + dailyService.IsNisa);
                params.put("NISAReason", dailyService.NisaReason);

                params.put("IsCamerasWiring", "" + dailyService.IsCameraWiring);
                params.put("IsPanicSwitchWorking", "" + dailyService.IsPanicSwitch);
                params.put("IsPowerSupply", "" + dailyService.IsPowerSupply);
                params.put("LobbyWiring", "" + dailyService.IsWireConditionLobby);
                params.put("BackroomWiring", "" + dailyService.IsWireConditionBackRoom);
                params.put("AnyDamage", "" + dailyService.IsAnyDamages);
                params.put("AnyDamageRemark", dailyService.AnyDamagesReason);
                params.put("OtherRemark", dailyService.OtherReason);
                params.put("SkimmingDeviceFound", "" + dailyService.IsSkimmingDevice);
                params.put("IsOther", "" + dailyService.IsOtherReason);

                // Each photo path is cut to the part after its last '/'. For example,
                // "/sdcard/Pictures/ac1_1.jpg" gives "ac1_1.jpg", and a value with no '/' is sent
                // whole because lastIndexOf returns -1 and the cut starts at 0. Every image field
                // must be non-null before submitting.
                params.put("OtherPhoto", dailyService.OtherReasonImage.substring(dailyService.OtherReasonImage.lastIndexOf('/') + 1, dailyService.OtherReasonImage.length()));
                params.put("PhotoName", dailyService.SelfieImage.substring(dailyService.SelfieImage.lastIndexOf('/') + 1, dailyService.SelfieImage.length()));
                params.put("DamagePhoto", dailyService.AnyDamagesImage.substring(dailyService.AnyDamagesImage.lastIndexOf('/') + 1, dailyService.AnyDamagesImage.length()));
                params.put("BackroomWiringPhoto", dailyService.WireConditionBackRoomImage.substring(dailyService.WireConditionBackRoomImage.lastIndexOf('/') + 1, dailyService.WireConditionBackRoomImage.length()));
                params.put("LobbyWiringPhoto", dailyService.WireConditionLobbyImage.substring(dailyService.WireConditionLobbyImage.lastIndexOf('/') + 1, dailyService.WireConditionLobbyImage.length()));
                params.put("PowerSupplyPhoto", dailyService.PowerSupplyImage.substring(dailyService.PowerSupplyImage.lastIndexOf('/') + 1, dailyService.PowerSupplyImage.length()));
                params.put("SkimmingDevicePhoto", dailyService.SkimmingImage.substring(dailyService.SkimmingImage.lastIndexOf('/') + 1, dailyService.SkimmingImage.length()));
                params.put("AC1Photo", dailyService.Ac1Image.substring(dailyService.Ac1Image.lastIndexOf('/') + 1, dailyService.Ac1Image.length()));
                params.put("HousekeepingPhoto", dailyService.HouseKeepingImage.substring(dailyService.HouseKeepingImage.lastIndexOf('/') + 1, dailyService.HouseKeepingImage.length()));
                params.put("Ac2Photo", dailyService.Ac2Image.substring(dailyService.Ac2Image.lastIndexOf('/') + 1, dailyService.Ac2Image.length()));
                params.put("ATMWorkingPhoto", dailyService.AtmImage.substring(dailyService.AtmImage.lastIndexOf('/') + 1, dailyService.AtmImage.length()));
                params.put("BatteriesPhoto", dailyService.BatteryImage.substring(dailyService.BatteryImage.lastIndexOf('/') + 1, dailyService.BatteryImage.length()));
                params.put("SignagePhoto", dailyService.SignageImage.substring(dailyService.SignageImage.lastIndexOf('/') + 1, dailyService.SignageImage.length()));
                params.put("USPPhoto", dailyService.UPSImage.substring(dailyService.UPSImage.lastIndexOf('/') + 1, dailyService.UPSImage.length()));

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {

                // The map is empty, so the request carries form fields only.
                Map<String, DataPart> params = new HashMap<>();

                return params;
            }
        };
        volleyImageRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyImageRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only OPEN services restart location here. The client is reconnected because onPause
        // disconnects it. Before the remarks load, manager is null and the block is skipped.
        if (service.Status.equals("OPEN")) {
            tracker = new GPSTracker(this);
            tracker.getLocation();
            if (manager != null) {
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!googleApiClient.isConnected()) {
                        googleApiClient.connect();
                    }

                } else {
                    Toast.makeText(this, "Please enable gps", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Stops both location sources and the track runnable whenever the screen leaves the
        // foreground. removeUpdates is called even when the fallback listener was never
        // registered.
        super.onPause();
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            manager.removeUpdates(locationListener);
        }
        RemoveReminder();
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate and the later setup started: location updates, the GPS switch
        // receiver, the track runnable and the developer-options watch.
        super.onDestroy();
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            manager.removeUpdates(locationListener);
        }
        unregisterReceiver(mGpsSwitchStateReceiver);
        RemoveReminder();
        devOptionsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Updates arrive at the 6000 ms interval set in CheckDistance and are delivered to
            // listner.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, listner);
            Log.d("Location", "Location update started ..............: ");

        } catch (Exception e) {

        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Falls back to the platform GPS provider with a minimum time of 1000 ms and a minimum
        // distance of 0 m, delivering to locationListener.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Posts one tracking record that pairs the unit's coordinates with the user's latest position
     * and the accuracy stored on the record. The response is parsed only to read Success, and that
     * value is discarded. Errors produce a toast for timeouts and lost connections and a log entry
     * otherwise.
     */
    public void SendProblem() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Api.POST_ADD_EMPLOYEE_UNIT_TRACK,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            new JSONObject(response).getBoolean("Success");
                        } catch (Exception e) {

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            if (DailyServiceDetail.this != null) {
                                Toast.makeText(DailyServiceDetail.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("APIKey", Api.API_KEY);
                params.put("UserID", "" + pref.getInt("User", 0));
                params.put("WorkOrderSOPID", "" + service.WorkOrderSOPID);
                params.put("UnitLatitude", service.Lattitude);
                params.put("UnitLongitude", service.Longitude);
                params.put("UserLatitude", UserLat);
                params.put("UserLongitude", UserLon);
                params.put("GPSAccuracy", service.GPSAccuracy);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(stringRequest, "Problem");
    }

    /**
     * Reacts to the user switching location providers: when the tracker reports that a location
     * can be obtained, it connects an existing client; otherwise it disconnects a connected one.
     * Before CheckDistance has run, the client is null and nothing happens.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                GPSTracker localGPSTracker = new GPSTracker(getApplicationContext());
                if (localGPSTracker.canGetLocation()) {
                    Log.e("GPS", "true");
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
     * State for the developer-options watch started in onCreate. These initialisers run before
     * onCreate, so the handler and the 1000 ms delay already exist when it posts.
     */
    Handler devOptionsHandler = new Handler();
    int delay = 1000; //milliseconds
    boolean active = false;

    android.location.LocationListener locationListener;
    /**
     * Fused location listener, the main source of position. It stores the user's coordinates and
     * accuracy, shows the accuracy on the first page and keeps ResolveDistance current for
     * submission.
     */
    LocationListener listner = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d("UPDATE", "LOCATION CHANGED");
            double lat = location.getLatitude();
            UserLat = lat + "";
            double lon = location.getLongitude();
            UserLon = lon + "";
            // Produces text such as "Accuracy : 12.0 Meter" on the first page. The same accuracy
            // is also stored on the record for SendProblem.
            AccuracyListner.Update("Accuracy : " + location.getAccuracy() + " Meter");
            service.GPSAccuracy = location.getAccuracy() + "";
            ResolveAccuracy = location.getAccuracy();
            if (!service.Longitude.equals("") && !service.Lattitude.equals("")) {
                Location unitLocation = new Location("");
                unitLocation.setLatitude(Double.parseDouble(service.Lattitude));
                unitLocation.setLongitude(Double.parseDouble(service.Longitude));

                Location userLocation = new Location("");
                userLocation.setLatitude(lat);
                userLocation.setLongitude(lon);

                double distance = unitLocation.distanceTo(userLocation);

                ResolveDistance = distance;
                // Unlike the fallback listener, being in range enables Resolve whatever IsResolved
                // is. Example: with MeterRange 50, a distance of 30.2 enables it, while a distance
                // of 75 enables it only when IsRangeLimitApplied is false.
                if (distance <= service.MeterRange) {
                    txtResolve.setEnabled(true);
                    txtResolve.setBackgroundResource(R.drawable.background_red_rounded);
                } else {
                    if (!service.IsRangeLimitApplied) {
                        txtResolve.setEnabled(true);
                        txtResolve.setBackgroundResource(R.drawable.background_red_rounded);
                    } else {
                        txtResolve.setEnabled(false);
                        txtResolve.setBackgroundResource(R.drawable.background_light_red_rounded);
                    }
                }
                Log.e("LOCATION_DISTANCE", "" + distance);
            }
        }
    };
}
