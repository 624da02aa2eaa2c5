// Stand-in for Crashlytics (not served by any reachable registry): keeps the user it is given and logs the exceptions, with that user, to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    static String userIdentifier, userName, userEmail;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", userIdentifier + " " + userName + " " + userEmail, throwable);
    }
}
