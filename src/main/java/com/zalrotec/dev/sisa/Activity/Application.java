/*
 * Holds the one app-wide Volley request queue, which activities reach through getInstance().
 * onCreate must run before getInstance or getSharedPreferenceInstance return anything usable. The
 * queue is built and started on the first addToRequestQueue call and reused after that.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Application extends android.app.Application {

    /**
     * Set in onCreate, and null until the framework has created the application.
     */
    private static Application instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    public static SharedPreferences getSharedPreferenceInstance() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            // The first request creates the queue, with a disk cache in the app's cache directory
            // and HttpURLConnection networking. start() must follow, or queued requests are never
            // dispatched.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        // The tag lets Volley's cancelAll(tag) find every request added under the same name.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
