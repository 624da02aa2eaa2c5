/*
 * Keeps one lazily created VolleySingleton per process, guarded by a class-level lock, and
 * forwards each request to the Application's queue with the tag "VolleySingleton".
 */
package com.zalrotec.dev.sisa.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.zalrotec.dev.sisa.Activity.Application;

public class VolleySingleton {

    private static VolleySingleton instance;

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    // the requests share the Application's queue
    public <T> void addToRequestQueue(Request<T> request) {
        Application.getInstance().addToRequestQueue(request, "VolleySingleton");
    }
}
