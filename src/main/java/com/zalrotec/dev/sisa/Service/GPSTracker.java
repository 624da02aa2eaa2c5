package com.zalrotec.dev.sisa.Service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the newest last-known position from the GPS and network providers without requesting any
 * updates. The constructor reads once, and getLatitude and getLongitude report the stored fix.
 * With no fix both return 0.0, which looks like a real coordinate, so callers need canGetLocation
 * or a null check on getLocation first.
 */
public class GPSTracker {

    LocationManager locationManager;
    Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    public boolean canGetLocation() {
        // Reports only whether a provider is enabled, not whether a fix exists.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // the newest fix the providers hold; none without the location permission
    public Location getLocation() {
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = locationManager.getLastKnownLocation(provider);
                // The stored fix competes as well; for example, stored time 2000, GPS 1000 and
                // network 1500 keeps the stored fix, so a call never moves back to an older
                // position.
                if (last != null && (location == null || last.getTime() > location.getTime()))
                    location = last;
            }
        } catch (SecurityException ex) {
            location = null;
        }
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
