package com.zalrotec.dev.sisa.Service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalrotec.dev.sisa.Activity.Application;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the device location on a repeating timer while a user is stored in preferences.
 */
public class BackgroundTrackingDemo extends Service {

    Handler handler = new Handler();
    SharedPreferences pref;

    Runnable tracking = new Runnable() {
        @Override
        public void run() {
            // A stored user of 0 means nobody is signed in, so the service stops and skips
            // rescheduling.
            if (pref.getInt("User", 0) == 0) {
                stopSelf();
                return;
            }
            SendLocation();
            // The interval preference is in seconds. The default of 60 gives 60 * 1000 = 60000 ms.
            handler.postDelayed(this, pref.getInt("GpsTrackTimeInterval", 60) * 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The first send happens right after creation, not after one interval.
        handler.post(tracking);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, the runnable would keep rescheduling itself after the service stops.
        handler.removeCallbacks(tracking);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void SendLocation() {
        GPSTracker tracker = new GPSTracker(getApplicationContext());
        // With no fix, this round sends nothing and waits for the next tick.
        if (tracker.getLocation() == null)
            return;
        final String lat = "" + tracker.getLatitude();
        final String lon = "" + tracker.getLongitude();
        StringRequest request = new StringRequest(Request.Method.POST, Api.POST_ADD_LOCATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.LogException(error);
                Utils.LogException("Tracking", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is read when the request is built, not when the location was taken.
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put("Latitude", lat);
                params.put("Longitude", lon);
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request, "Tracking");
    }
}
