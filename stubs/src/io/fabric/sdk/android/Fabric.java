// Stand-in for Fabric (not served by any reachable registry): keeps the kits it is started with and logs the start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Fabric singleton;
    final Crashlytics[] kits;

    private Fabric(Crashlytics[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
            Log.d("Fabric", "started with " + kits.length + " kit(s) from " + context);
        }
        return singleton;
    }
}
