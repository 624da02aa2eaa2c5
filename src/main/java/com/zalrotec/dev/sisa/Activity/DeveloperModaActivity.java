/*
 * Keeps the user on a blocking screen while the device's developer options are on, and reports the
 * device position to the server at most once per instance. A one-second loop rereads the
 * development-settings flag and relabels the button. Location arrives from Google Play services
 * fused updates, or from the platform GPS provider if that client fails to connect, and both
 * listeners write the shared UserLat, UserLon and UserAddress strings. A second one-second loop
 * watches those strings and calls AddMockLocationDetail once they hold a nonzero fix. The button
 * and the back key either open developer settings or leave toward the screen named by the Tag
 * extra.
 */
package com.zalrotec.dev.sisa.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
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
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zalrotec.dev.sisa.Service.GPSTracker;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as click listener and as connection callbacks for the client built in
 * CheckDistance, so onConnected and onConnectionFailed act for whichever client was built last.
 */
public class DeveloperModaActivity extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    @Bind(R.id.btnSettings)
    Button btnSettings;
    /**
     * Drives the button-label loop; onDestroy clears all of its messages.
     */
    Handler handler = new Handler();
    /**
     * Tag extra naming the calling screen; it stays empty without extras, which matches no branch
     * below, so the label never changes and the button only stops the report loop.
     */
    String StrTag="";

    Runnable mockLocationRunnable;
    Handler mockLocationHandler;
    /**
     * Period in milliseconds shared by both polling loops, also used as their first delay.
     */
    int delay=1000;
    SharedPreferences pref;
    KProgressHUD progress;
    GPSTracker tracker;
    /**
     * Coordinates kept as strings built from double concatenation, e.g. 12.5 becomes "12.5" and a
     * zero fix becomes "0.0"; the report loop treats empty or "0.0" as no fix yet.
     */
    String  UserLat="",UserLon="",UserAddress="";
    LocationRequest request;
    GoogleApiClient googleApiClient;
    LocationManager manager;
    android.location.LocationListener locationListener;
    /**
     * Cleared when the single report is sent; after that the loop keeps rescheduling but only
     * logs.
     */
    Boolean mockLocationPending = true;

    /**
     * Fused-location listener registered in onConnected; every fix overwrites the shared strings
     * and resolves a fresh address.
     */
    LocationListener listner=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("UPDATE", "LOCATION CHANGED");
            UserLat = location.getLatitude() + "";
            UserLon = location.getLongitude() + "";
            UserAddress =GetGpsAddress(UserLat,UserLon);
        }
    };




    /**
     * On a provider change, rebuilds and connects the location client when GPSTracker reports that
     * location is available, and disconnects it otherwise, so updates follow the GPS switch.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                if (new GPSTracker(getApplicationContext()).canGetLocation()) {
                    Log.e("GPS", "true");
                    // CheckDistance replaces the client with a new one and starts connecting it,
                    // or asks for the permission instead.
                    CheckDistance();
                    if (googleApiClient != null && !googleApiClient.isConnected())
                        googleApiClient.connect();
                } else {
                    Log.e("GPS", "false");
                    if (googleApiClient != null && googleApiClient.isConnected())
                        googleApiClient.disconnect();
                }
                Log.e("Error", "Changed");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_moda);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            StrTag=bundle.getString("Tag");
        }
         tracker = new GPSTracker(this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        btnSettings.setOnClickListener(this);
        // Relabels the button every second so it follows the developer setting live; e.g. flag 0
        // with Tag "Splash" shows "Go To Home", and flag 1 shows "Go To Settings" whatever the
        // tag. The runnable re-posts itself until onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the flag under the global setting name through Settings.Secure, with 0 as
                // the default when the setting is absent.
                int settings = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

                Log.e(":::===::", "::" + settings);

                if (settings==0) {
                    if (StrTag.equals("Login")) {
                        btnSettings.setText("Go To Login");
                    } else if (StrTag.equals("Splash")) {
                        btnSettings.setText("Go To Home");
                    } else if (StrTag.equals("Attendance")) {
                        btnSettings.setText("Go To Attendance");
                    } else if (StrTag.equals("DailyService")) {
                        btnSettings.setText("Go To Service");
                    } else if (StrTag.equals("ServiceDetail")) {
                        btnSettings.setText("Go To Service");
                    }
                } else if (settings==1) {
                    btnSettings.setText("Go To Settings");
                }

               handler.postDelayed(this, delay);
            }
        }, delay);

        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Runs before locationListener is assigned; that listener is used only in
        // onConnectionFailed, which the asynchronous connect cannot deliver until onCreate has
        // returned.
        CheckDistance();

        // Platform GPS fallback listener, registered only in onConnectionFailed; it writes the
        // same shared fields as the fused listener.
        locationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d("UPDATE", "LOCATION CHANGED");
                UserLat = location.getLatitude() + "";
                UserLon = location.getLongitude() + "";
                UserAddress =GetGpsAddress(UserLat,UserLon);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("LOCATION", "CHANGE");//called when status of provider get changed
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d("LOCATION", "ENABLE");//called when user enable gps
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d("LOCATION", "DISABLE");//called when user disable gps
            }
        };


        mockLocationHandler = new Handler();
        // Waits for the first nonzero fix and then posts it once; e.g. UserLat "0.0" keeps it
        // waiting, while "12.5" and "77.1" trigger the post and clear mockLocationPending.
        mockLocationRunnable = new Runnable() {
            @Override
            public void run() {
                if (mockLocationPending) {
                    if (!UserLat.equals("") && !UserLon.equals("") && !UserLon.equals("0.0") && !UserLat.equals("0.0")) {
                        mockLocationPending = false;
                        AddMockLocationDetail();
                    }
                }else{
                    Log.e("Done","Done");
                }
                // Reschedules in both branches, so the loop runs until onClick, onBackPressed or
                // onDestroy removes it.
                mockLocationHandler.postDelayed(this, delay);
            }
        };
        mockLocationHandler.postDelayed(mockLocationRunnable, delay);


    }

   /**
    * Reverse-geocodes one result and joins its first address line and admin area with a comma,
    * e.g. "A" and "B" give "A,B". Any failure, including unparsable strings or an empty result
    * list, returns an empty string. The lookup runs on the caller's thread.
    */
   public String GetGpsAddress(String lat, String lon) {
       Geocoder geocoder = new Geocoder(this, Locale.getDefault());
       String finalAddress = "";
       try {
           double latitude = Double.parseDouble(lat);
           double longitude = Double.parseDouble(lon);

           List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
           Address address = addresses.get(0);
           finalAddress = address.getAddressLine(0) + "," + address.getAdminArea();
       } catch (Exception e) {
       }
       return finalAddress;

   }

    @Override
    protected void onDestroy() {
        // locationListener is removed only when a client was built, that is, when GPS was on and
        // permission was held at some point.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {

                googleApiClient.disconnect();
            }
            manager.removeUpdates(locationListener);
        }
        unregisterReceiver(mGpsSwitchStateReceiver);
        // Clearing both handlers stops the two self-reposting loops once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        mockLocationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rereads the flag at click time rather than relying on the label, which can be up to one
        // second old.
        if (v.getId()==R.id.btnSettings){
            int settings = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

            Log.e(":::===::","::" + settings);

            if (settings==1){

                try {
                    Intent intent = new Intent();
                    // Opens the system developer-options screen; a failure to start it is only
                    // printed.
                    intent.setAction(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if (settings==0){
                // Login, DailyService and ServiceDetail only close this screen, while Splash and
                // Attendance start their screen first; any other tag just stops the report loop.
                if (StrTag.equals("Login")){
                    finish();
                }else if (StrTag.equals("Splash")){
                    startActivity(new Intent(DeveloperModaActivity.this,SplashScrren.class));
                    finish();
                }else if (StrTag.equals("Attendance")){
                    startActivity(new Intent(DeveloperModaActivity.this,Attendace.class));
                    finish();
                }else if (StrTag.equals("DailyService")){
                    finish();
                }else if (StrTag.equals("ServiceDetail")){
                    finish();
                }
                // Cancels the pending report if no fix has arrived yet.
                mockLocationHandler.removeCallbacks(mockLocationRunnable);

            }
        }
    }

    //disable back button
    @Override
    public void onBackPressed() {

        // Uses the same routing as the button when the flag is 0; when it is 1 the back key only
        // shows a toast, so the screen cannot be left while developer options are on.
        int settings = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        Log.e(":::===::","::" + settings);

        if (settings==0){
            if (StrTag.equals("Login")){
                finish();
            }else if (StrTag.equals("Splash")){
                startActivity(new Intent(DeveloperModaActivity.this,SplashScrren.class));
                finish();
            }else if (StrTag.equals("Attendance")){
                startActivity(new Intent(DeveloperModaActivity.this,Attendace.class));
                finish();
            }else if (StrTag.equals("DailyService")){
                finish();
            }else if (StrTag.equals("ServiceDetail")){
                finish();
            }
            mockLocationHandler.removeCallbacks(mockLocationRunnable);
        }else if (settings==1){
            Toast.makeText(this,"Please disable developer option",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen as visible in the private OURINFO preferences; commit writes
        // synchronously, and onStop writes false.
        SharedPreferences.Editor editor = getSharedPreferences("OURINFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("active", true);
        editor.commit();

    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = getSharedPreferences("OURINFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("active", false);
        editor.commit();
    }

    /**
     * Shows a progress dialog and queues a form-encoded POST of the current fix. Both the success
     * and error listeners dismiss the dialog, and the reply's Success value is read but not acted
     * on.
     */
    public void AddMockLocationDetail() {
        progress = Utils.ShowDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.POST_ADD_MOCK_LOCATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getBoolean("Success");
                } catch (Exception e) {
                    Log.e("ParsingError", e.getMessage());
                }
                if (progress != null && progress.isShowing())
                    progress.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // TimeoutError and NoConnectionError are tested first; NoConnectionError is a
                // NetworkError subclass in Volley, so placing the NetworkError branch above this
                // one would take it over.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(DeveloperModaActivity.this, "Internet is not reachable", Toast.LENGTH_LONG).show();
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FromPage", StrTag);
                params.put("Latitude", UserLat);
                params.put("Longitude", UserLon);
                params.put("Address", UserAddress);

                params.put("UserId", pref.getInt("User", 0) + "");
                params.put(Api.KEY, Api.API_KEY);
                Log.e("map", params + "");
                return params;
            }
        };

        // Queued under the tag "TodayServices" in the app's shared request queue.
        Application.getInstance().addToRequestQueue(stringRequest, "TodayServices");
    }








    /**
     * Starts fused updates with the 6000 ms high-accuracy request built in CheckDistance when
     * either location permission is held; exceptions are only logged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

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
     * Falls back to the platform GPS provider with updates every 1000 ms and no minimum distance.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    /**
     * Without fine-location permission, asks for it with request code 0 and builds nothing. With
     * permission and GPS on, it disconnects any previous client, then builds and connects a new
     * one. With GPS off it only shows a toast.
     */
    public void CheckDistance() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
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
                        .addOnConnectionFailedListener(this)
                        .build();
                googleApiClient.connect();
            } else {
                Toast.makeText(this,"Please enable gps",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Decodes the image at the URI and re-encodes it as JPEG at quality 100, returning the bytes,
     * or null if the URI cannot be opened.
     */
    public byte[] convertImageToByte(Uri uri){
        byte[] data = null;
        try {
            ContentResolver cr = getBaseContext().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100 , baos);
            data = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }


}
