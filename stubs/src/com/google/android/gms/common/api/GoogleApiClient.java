// Stand-in for Google Play services' GoogleApiClient (not served by any reachable registry): connect() reports onConnected on the main thread; disconnect() stops the LocationManager updates LocationServices started for it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public final Context context;
    public android.location.LocationListener updates;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectionCallbacks callbacks;
    private boolean connected;

    private final Runnable onConnect = new Runnable() {
        @Override
        public void run() {
            connected = true;
            if (callbacks != null) callbacks.onConnected(null);
        }
    };

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        main.post(onConnect);
    }

    public void disconnect() {
        main.removeCallbacks(onConnect);
        connected = false;
        if (updates != null) ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        updates = null;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        /**
         * The api argument is ignored and nothing is recorded, unlike Google Play services, where
         * the client connects only to the APIs added here.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        // connecting never fails here, so the listener is never called
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
