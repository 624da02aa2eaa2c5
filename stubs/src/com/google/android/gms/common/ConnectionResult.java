// Stand-in for Google Play services' ConnectionResult (not served by any reachable registry): only named as a parameter type.
package com.google.android.gms.common;

public class ConnectionResult {
}
