// Stand-in for Google Play services' LocationServices (not served by any reachable registry): hands the fixes of android.location.LocationManager's enabled GPS and network providers to the app's listener on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final LocationServices FusedLocationApi = new LocationServices();

    private LocationServices() {
    }

    /**
     * Priority and fastestInterval are ignored and only the interval is passed on, with a minimum
     * distance of 0, unlike the fused provider, which takes both into account.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        // Any earlier request on this client is dropped, whatever its listener, unlike Google Play
        // services, where requests are kept per listener and only a repeat of the same listener
        // replaces one.
        if (client.updates != null) manager.removeUpdates(client.updates);
        client.updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
                if (manager.isProviderEnabled(provider))
                    manager.requestLocationUpdates(provider, request.interval, 0, client.updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e("LocationServices", "no location permission", e);
        }
    }
}
