/*
 * Signs a user in: onClick checks developer settings and the phone-state permission, Validation
 * checks the two inputs, and Login posts credentials, device details and permission flags as JSON
 * through the application's request queue. On success the user data is saved to shared preferences
 * and the user moves on to ChangePassword or, with a menu built by ParseMenu, to HomeScreen.
 * Fields set in onCreate and Login (package info, telephony manager, permission flags) are read
 * later by getBody when Volley sends the request. A progress dialog opened in Login is dismissed
 * by whichever listener Volley calls.
 */
package com.zalrotec.dev.sisa.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    @Bind(R.id.txtUsername)
    TextInputLayout txtUsername;
    @Bind(R.id.txtPassword)
    TextInputLayout txtPassword;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.txtForgotPassword)
    TextView txtForgotPassword;

    SharedPreferences pref;

    String IMEI;

    /**
     * Passed to requestPermissions in onClick, so READ_PHONE_STATE is the only permission
     * requested here.
     */
    public String[] PermissionList = {
            Manifest.permission.READ_PHONE_STATE
    };


    /**
     * Each flag is set to true in Login when the matching Utils check returns PERMISSION_GRANTED,
     * and getBody sends it as a string.
     */
    boolean IsCamera = false;
    boolean IsGPS = false;
    boolean IsPhone = false;
    boolean IsStorage = false;

    /**
     * Set in onCreate; getBody reads its versionName for the AppVersion field.
     */
    PackageInfo info;

    TelephonyManager telephonyManager;

    /**
     * Replaced by each ParseMenu call and handed to HomeScreen as the MenuData extra.
     */
    ArrayList<Menu> list;

    /**
     * Builds list in a fixed order, adding an entry only for each flag that is true; getBoolean
     * throws for a missing or non-boolean key, and the catch keeps whatever was added before it,
     * so a response lacking IsServiceShow yields at most the Dashboard entry.
     */
    public void ParseMenu(JSONObject object) {
        try {
            list = new ArrayList<>();
            if (object.getBoolean("IsDashboardShow"))
                list.add(new Menu("Dashboard", R.drawable.icon_home, "Dashboard", true));
            if (object.getBoolean("IsServiceShow"))
                list.add(new Menu("Services", R.drawable.icon_services, "Services", true));
            if (object.getBoolean("IsAttendanceShow"))
                list.add(new Menu("Attendance", R.drawable.icon_attendance, "Attendace", true));
            if (object.getBoolean("IsLeaveManagementShow"))
                list.add(new Menu("Leave", R.drawable.icon_leave, "LeaveManagement", true));
            if (object.getBoolean("IsLeaveApprovalShow"))
                list.add(new Menu("Leave Management", R.drawable.icon_leavemanagement, "LeaveManagementApproval", true));
            // No map entry is added, but the flag must still be present
            object.getBoolean("IsMapShow");
            if (object.getBoolean("IsOnDutyShow"))
                list.add(new Menu("On Duty", R.drawable.icon_onduty, "OnDuty", true));
            if (object.getBoolean("IsOnDutyApprovalShow"))
                list.add(new Menu("On Duty management", R.drawable.icon_ondutyment, "OnDutyManagement", true));
            if (object.getBoolean("IsCalanderShow"))
                list.add(new Menu("Calendar", R.drawable.icon_calender, "Calendar", true));
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // Kept in a field because getBody reads the device id from it again when the request body
        // is built.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        pref = Application.getSharedPreferenceInstance();
        btnLogin.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        // Both reads share one try, so if getPackageInfo throws, IMEI is not read and info stays
        // null.
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            IMEI = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Log.e("PackageAccess", e.getMessage());
        }

    }

    /**
     * Records granted permissions, shows a progress dialog and queues a POST to Api.POST_LOGIN
     * tagged "Login"; the body is produced by getBody only when Volley sends the request, so the
     * field text at that moment is what is sent.
     */
    public void Login() {
        if (Utils.CheckCameraPermission(this) == PackageManager.PERMISSION_GRANTED)
            IsCamera = true;
        if (Utils.CheckGPSPermission(this) == PackageManager.PERMISSION_GRANTED)
            IsGPS = true;
        if (Utils.CheckPhonePermission(this) == PackageManager.PERMISSION_GRANTED)
            IsPhone = true;
        if (Utils.CheckStoragePermission(this) == PackageManager.PERMISSION_GRANTED)
            IsStorage = true;
        // Both listeners capture this one instance, so either outcome can dismiss it.
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.POST_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("response", ":" + response);
                    JSONObject object = new JSONObject(response);
                    // A false Success skips straight to the toast, so the user sees only the
                    // server's Message and stays on this screen.
                    if (object.getBoolean("Success")) {
                        JSONObject data = object.getJSONObject("Data");
                        if (data.getBoolean("IsUserActive")) {
                            // commit writes synchronously, so the values are stored before the
                            // next activity is started.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("User", data.getInt("UserId"));
                            editor.putString("Name", data.getString("Name"));
                            editor.putString("Role", data.getString("Role"));
                            editor.putInt("GpsTrackTimeInterval", data.getInt("GpsTrackTimeInterval"));
                            editor.putInt("SOPResolveTrackTimeInterval", data.getInt("SOPResolveTrackTimeInterval"));
                            editor.commit();
                            // Temp is read from preferences, not from this response, and defaults
                            // to 0 when absent; only the value 1 sends the user to ChangePassword,
                            // in which case MenuData is not parsed.
                            if (pref.getInt("Temp", 0) == 1) {
                                Intent intent = new Intent(LoginActivity.this, ChangePassword.class);
                                startActivity(intent);
                            } else {
                                ParseMenu(object.getJSONObject("MenuData"));
                                Intent intent = new Intent(LoginActivity.this, HomeScreen.class);
                                intent.putExtra("MenuData", list);
                                startActivity(intent);
                            }
                            // Removing the login screen means back navigation from the next screen
                            // does not return here.
                            finish();
                        } else {
                            // An inactive account gets a non-cancelable dialog whose Ok closes
                            // this activity, and no user data is saved.
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(R.string.textActiveHeader)
                                    .setMessage(R.string.textActiveContent)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        }
                    }
                    // Reached for every parsed response, whichever branch ran; a missing Message
                    // key throws into the catch, which skips the toast but not the dismissal
                    // below.
                    Toast.makeText(LoginActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Exception_parsing_login", e.getMessage());
                }
                // The dismissal sits outside the try so a parse failure still closes the dialog.
                if (progress != null) {
                    if (progress.isShowing())
                        progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Timeouts and missing connections get a user-visible toast, while the other
                // listed types are only logged through Utils; in Volley NoConnectionError extends
                // NetworkError, so it has to be tested before the NetworkError branch to reach the
                // toast.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(LoginActivity.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG)
                            .show();
                } else if (volleyError instanceof AuthFailureError) {
                    Utils.LogException(volleyError);
                    Utils.LogException("AuthFailure", volleyError.getMessage());
                } else if (volleyError instanceof ServerError) {
                    Utils.LogException(volleyError);
                    Utils.LogException("ServerError", volleyError.getMessage());
                } else if (volleyError instanceof NetworkError) {
                    Utils.LogException(volleyError);
                    Utils.LogException("NetworkError", volleyError.getMessage());
                } else if (volleyError instanceof ParseError) {
                    Utils.LogException(volleyError);
                    Utils.LogException("ParseError", volleyError.getMessage());
                }
                if (progress != null) {
                    if (progress.isShowing())
                        progress.dismiss();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject object = new JSONObject();
                try {
                    object.put("Token", pref.getString("TokenId", ""));
                    object.put("DeviceName", Build.DEVICE);
                    object.put("DeviceModel", Build.MODEL);
                    object.put("UDID", Build.ID);
                    object.put("OS", "Android");
                    object.put("Version", Build.VERSION.RELEASE);
                    object.put("AppVersion", info.versionName);
                    object.put(Api.KEY, Api.API_KEY);
                    object.put("Brand", Build.BRAND);
                    Point p = Utils.GetScreenSize(LoginActivity.this);
                    // Width and height are joined by " X ", e.g. a 1080 by 1920 point gives "1080
                    // X 1920".
                    object.put("Screen", p.x + " X " + p.y);
                    object.put("IMEINumber", telephonyManager.getDeviceId());
                    object.put("Email", txtUsername.getEditText().getText().toString());
                    object.put("Password", txtPassword.getEditText().getText().toString());
                    // Concatenating with "" sends the flags as the strings "true" or "false"
                    // rather than JSON booleans.
                    object.put("CameraPermission", "" + IsCamera);
                    object.put("PhoneStatePermission", "" + IsPhone);
                    object.put("LocationPermission", "" + IsGPS);
                    object.put("StoragePermission", "" + IsStorage);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the declared content type.
                return object.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        Application.getInstance().addToRequestQueue(request, "Login");
    }


    /**
     * Both fields are checked without stopping at the first, so both can show "Mandatory"
     * together; the result is false when either text is empty, and whitespace-only input counts as
     * filled.
     */
    public boolean Validation() {
        boolean flag = true;
        if (txtUsername.getEditText().getText().toString().equals("")) {
            txtUsername.setError("Mandatory");
            flag = false;
        }
        if (txtPassword.getEditText().getText().toString().equals("")) {
            txtPassword.setError("Mandatory");
            flag = false;
        } else
            txtPassword.setError("");
        return flag;
    }

    @Override
    public void onClick(View v) {
        // The login request is sent only when developer options are off, READ_PHONE_STATE is
        // granted and Validation passes.
        if (v.getId() == R.id.btnLogin) {
            // Login is blocked while developer options are enabled
            int status = Settings.Secure.getInt(getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
            Log.e(":::===::", "::" + status);
            // The lookup defaults to 0 when the setting is missing, so only an explicit 1 diverts
            // to DeveloperModaActivity, which is passed the Tag "Login".
            if (status == 1) {
                Intent intent = new Intent(LoginActivity.this, DeveloperModaActivity.class);
                intent.putExtra("Tag", "Login");
                startActivity(intent);
            } else {
                // Without the permission this tap only raises the system request with code 1 and
                // attempts no login.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (Validation())
                        Login();
                } else
                    ActivityCompat.requestPermissions(this, PermissionList, 1);
            }
        } else if (v.getId() == R.id.txtForgotPassword) {
            startActivity(new Intent(this, ForgotPassword.class));
        } else
            ActivityCompat.requestPermissions(this, PermissionList, 1);
    }
}
