// Stand-in for Firebase Crashlytics, which Maven Central does not serve: it only writes each
// message to android.util.Log, and sends nothing anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics INSTANCE;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (INSTANCE == null)
            INSTANCE = new FirebaseCrashlytics();
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
