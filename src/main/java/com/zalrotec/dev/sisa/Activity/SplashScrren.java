/*
 * Runs the startup screen: it shows the app version and then decides where to send the user. With
 * no stored user id it simply starts a thread that waits one second and opens the login screen.
 * With a stored id it first posts device details and permission states to the server. The reply
 * can stop the user with a non-cancellable dialog for an inactive account, an outdated version or
 * missing permissions, or it can supply menu flags that ParseMenu turns into the list handed to
 * the home screen before the same thread runs. Unsuccessful replies and request errors also start
 * the thread, so the user is routed even when the check fails.
 */
package com.zalrotec.dev.sisa.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.zalrotec.dev.sisa.Model.Menu;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.HiddenShot;
import com.zalrotec.dev.sisa.Utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Its state is shared between onCreate, the Volley callbacks and the background thread: ParseMenu
 * writes list before background is started and that thread reads it, and info is set before the
 * request is queued because getParams reads its versionName.
 */
public class SplashScrren extends AppCompatActivity {
    /********
     * Controls
     **************/
    SharedPreferences pref;
    /**
     * Created once in onCreate; Java allows a Thread to be started only once, so each route below
     * must call start on it no more than one time.
     */
    Thread background;
    /**
     * Entries built by ParseMenu and passed to HomeScreen as the "MenuData" extra; this is still
     * null unless a successful reply passed all of the checks.
     */
    ArrayList<Menu> list;
    PackageInfo info;

    String TokenId;

    /****
     * Activity
     ****/
    @Bind(R.id.txtVersion)
    TextView txtVersion;
    /**
     * Passed with request code 1 to Utils.askForPermission from the background thread once the
     * next screen has been started.
     */
    public String PermissionList[] = {"android.hardware.camera", Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by the permission checks in CheckUserActive and sent to the server as the text "true" or
     * "false"; a permission that is not granted leaves its flag false.
     */
    boolean IsCamera = false;
    boolean IsGPS = false;
    boolean IsStorage = false;
    boolean IsPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_scrren);

        // View Injection
        ButterKnife.bind(this);
        // fabric
        Fabric.with(this, new Crashlytics());
        // A non-zero "User" id counts as a logged-in user: onCreate then calls CheckUserActive and
        // leaves starting the thread to its callbacks, while a zero id starts the thread directly.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        background = new Thread() {
            @Override
            public void run() {
                try {
                    // Sleeping 1000 ms on this worker thread keeps the splash visible without
                    // blocking the main thread.
                    int timer = 1000;
                    sleep(timer);
                    // after timer is end
                    // check login status if user is not login then redirect to login activity
                    // if user login then redirect to homescreen activity
                    if (pref.getInt("Temp", 0) == 1) {
                        Intent i = new Intent(getBaseContext(), ChangePassword.class);
                        startActivity(i);
                    } else if (pref.getInt("User", 0) > 0) {
                        // Developer Moda Check Code Start
                                int status = Settings.Secure.getInt(getContentResolver(),
                                        Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
                                Log.e(":::===::", "::" + status);
                                // DEVELOPMENT_SETTINGS_ENABLED reads 1 when developer options are
                                // on; if the setting is absent the default 0 applies and the user
                                // goes on to the home screen. With developer options on, a capture
                                // of this activity is saved and DeveloperModaActivity opens in
                                // place of the home screen.
                                if (status == 1) {
                                    // Screen Shot
                                    Bitmap screenShot = HiddenShot.getInstance().buildShot(SplashScrren.this);
                                    HiddenShot.getInstance().saveShot(SplashScrren.this, screenShot, "ScreenShot_");
                                    Intent intent = new Intent(SplashScrren.this, DeveloperModaActivity.class);
                                    intent.putExtra("Tag", "Splash");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent i = new Intent(getBaseContext(), HomeScreen.class);
                                    // putExtra stores the ArrayList as a Serializable, which
                                    // requires Menu to be serializable; list is null when the
                                    // check request failed or Success was false.
                                    i.putExtra("MenuData", list);
                                    startActivity(i);
                                }
                        // Developer Moda Check Code End


                    } else {
                        Intent i = new Intent(getBaseContext(), LoginActivity.class);
                        startActivity(i);
                    }
                    // Reached on every route, including after the developer-options branch has
                    // already called finish.
                    Utils.askForPermission(SplashScrren.this, PermissionList, 1);
                    SplashScrren.this.finish();
                } catch (Exception ex) {
                    // An interrupt during the sleep or a failure while starting the next screen
                    // ends up here, and in that case the splash screen stays open.
                    Log.e("Error", ex.getMessage());
                }
            }
        };

        /*********
         * Page Load Methods
         ********/
        try {
            // CheckUserActive repeats this lookup, so info is set again before getParams reads
            // info.versionName for the AppVersion field.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            //get version name
            String verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // set app version
            txtVersion.setText("V " + verName);
            TokenId = pref.getString("TokenId", "");

        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
        }
        // Check User Login or no
        // if the user is login then call api at background and check is active
        if (pref.getInt("User", 0) != 0) {
            // check at background and other method
            CheckUserActive();
        } else {
            // if user is not logged in then start thread for time out
            background.start();
        }

    }

    /**
     * Builds the menu in a fixed order from the boolean flags in the server's MenuData object,
     * with each true flag adding one entry that has a label, an icon and a key. getBoolean throws
     * if a flag is missing, and the catch keeps only the entries added so far. For example, with
     * Dashboard and Attendance true, Services false and IsLeaveManagementShow absent, the list
     * holds Dashboard and Attendance only.
     */
    public void ParseMenu(JSONObject data) {
        try {
            // A new list replaces any earlier one on each call, so entries never pile up across
            // calls.
            list = new ArrayList<>();
            if (data.getBoolean("IsDashboardShow")) {
                list.add(new Menu("Dashboard", R.drawable.icon_home, "Dashboard", true)); // Main Home
            }
            if (data.getBoolean("IsServiceShow")) {
                list.add(new Menu("Services", R.drawable.icon_services, "Services", true)); // Services
            }
            if (data.getBoolean("IsAttendanceShow")) {
                list.add(new Menu("Attendance", R.drawable.icon_attendance, "Attendace", true)); // Attendendace
            }
            if (data.getBoolean("IsLeaveManagementShow")) {
                list.add(new Menu("Leave", R.drawable.icon_leave, "LeaveManagement", true)); // Leave management
            }
            if (data.getBoolean("IsLeaveApprovalShow")) {
                list.add(new Menu("Leave Management", R.drawable.icon_leavemanagement, "LeaveManagementApproval", true)); // Leave Management Approval
            }
            if (data.getBoolean("IsMapShow")) {
            }
            if (data.getBoolean("IsOnDutyShow")) {
                list.add(new Menu("On Duty", R.drawable.icon_onduty, "OnDuty", true)); // On Duty Show
            }
            if (data.getBoolean("IsOnDutyApprovalShow")) {
                list.add(new Menu("On Duty management", R.drawable.icon_ondutyment, "OnDutyManagement", true)); // On Duty Approval Show
            }
            if (data.getBoolean("IsCalanderShow")) {
                list.add(new Menu("Calendar", R.drawable.icon_calender, "Calendar", true)); // Show Calendar
            }

        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
    }

    /**
     * Records four permission states, then posts device and app details to
     * Api.POST_ADD_DEVICE_DETAIL with the tag "ISACTIVE". In the response, each branch either
     * shows a blocking dialog or starts the background thread, and the error listener starts the
     * thread.
     */
    public void CheckUserActive() {
        try {
            // A failure here is swallowed without logging, leaving the version label as the layout
            // defines it.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            //get version name
            String verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // set app version
            txtVersion.setText("V " + verName);
        } catch (Exception ex) {

        }
        // These flags only describe the state at the time of this call and are reported to the
        // server; routing uses Utils.CheckPermission in the response instead.
        if (Utils.CheckCameraPermission(SplashScrren.this) == PackageManager.PERMISSION_GRANTED) {
            IsCamera = true;
        }
        if (Utils.CheckGPSPermission(SplashScrren.this) == PackageManager.PERMISSION_GRANTED) {
            IsGPS = true;
        }
        if (Utils.CheckPhonePermission(SplashScrren.this) == PackageManager.PERMISSION_GRANTED) {
            IsPhone = true;
        }
        if (Utils.CheckStoragePermission(SplashScrren.this) == PackageManager.PERMISSION_GRANTED) {
            IsStorage = true;
        }
        // create a request with web api
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.POST_ADD_DEVICE_DETAIL,
                new Response.Listener<String>() {
                    // shouldShowRequestPermissionRationale is an API 23 Activity method; this
                    // annotation only informs lint and adds no version check at run time.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject res = new JSONObject(response);
                            // The checks run in order: inactive account, then outdated version,
                            // then missing permissions. Only a reply that passes all three builds
                            // the menu, and a Success false reply starts the thread with no menu.
                            if (res.getBoolean("Success")) {
                                // All three dialogs are non-cancellable, so the OK button is the
                                // only way out and it decides what happens next.
                                if (!res.getBoolean("IsUserActive")) {
                                    // show error popup is not active
                                    new AlertDialog.Builder(SplashScrren.this)
                                            .setTitle(R.string.textActiveHeader)
                                            .setMessage(R.string.textActiveContent)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The background thread is never started on this
                                                    // path, so the activity closes without opening
                                                    // another screen.
                                                    finish();
                                                }
                                            }).setCancelable(false).create().show();
                                } else if (!res.getBoolean("IsValidVersion")) {
                                    // show error popup is version not vaild
                                    new AlertDialog.Builder(SplashScrren.this)
                                            .setTitle(R.string.textVersionHeader)
                                            .setMessage(R.string.textVersionContent)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // redirect to play store and update new version
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalrotec.dev.sisa"));
                                                    startActivity(browserIntent);
                                                    finish();
                                                }
                                            }).setCancelable(false).create().show();
                                } else if (Utils.CheckPermission(SplashScrren.this) != 0 || !res.getBoolean("IsValidVersion")) {
                                    // permissions are missing
                                    new AlertDialog.Builder(SplashScrren.this)
                                            .setTitle(R.string.textPermissionHeader)
                                            .setMessage(R.string.textPermissionContent)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // a rationale can still be shown, so continue
                                                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                                        background.start();
                                                    } else {
                                                        // otherwise take the user to the app settings
                                                        Intent intent = new Intent();
                                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        // A package: URI carrying this app's package name
                                                        // makes the settings screen open on this app's
                                                        // details.
                                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                        intent.setData(uri);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            }).setCancelable(false).create().show();
                                } else {
                                    // user id active and version is valid
                                    // set menu
                                    ParseMenu(res.getJSONObject("MenuData"));
                                    // start thread
                                    background.start();
                                }
                            } else {
                                // An unsuccessful reply still routes the user, but without a menu
                                // list.
                                background.start();
                            }

                        } catch (Exception ex) {
                            Log.e("Error", ex.getMessage());
                            // A JSON error, such as a missing IsUserActive or MenuData key, falls
                            // back to routing without the checks.
                            background.start();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError extends NetworkError in Volley, so it is caught here
                        // before the NetworkError branch; only these two error types show a
                        // message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(SplashScrren.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                        // Every request failure still starts the thread, so the user is routed
                        // even without the server check.
                        background.start();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                String token = pref.getString("TokenId", "");
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put(Api.KEY, Api.API_KEY);
                params.put("Token", token);
                params.put("DeviceName", Build.DEVICE);
                params.put("DeviceModel", Build.MODEL);
                params.put("UDID", Build.ID);
                params.put("OS", "Android");
                params.put("Version", Build.VERSION.RELEASE);
                params.put("AppVersion", info.versionName);
                params.put("Brand", Build.BRAND);
                Point p = Utils.GetScreenSize(SplashScrren.this);
                params.put("Screen", p.x + " X " + p.y);
                params.put("CameraPermission", IsCamera + "");
                params.put("PhoneStatePermission", IsPhone + "");
                params.put("LocationPermission", IsGPS + "");
                params.put("StoragePermission", IsStorage + "");
                return params;
            }
        };
        // adding our request to queue
        Application.getInstance().addToRequestQueue(stringRequest, "ISACTIVE");
    }

}
