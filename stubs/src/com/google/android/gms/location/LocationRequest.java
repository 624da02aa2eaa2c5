// Stand-in for Google Play services' LocationRequest (not served by any reachable registry): the interval LocationServices asks LocationManager for.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    int priority;
    long interval, fastestInterval;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * These setters return void in this stub; in Play services they return the LocationRequest, so
     * calls can be chained.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }
}
