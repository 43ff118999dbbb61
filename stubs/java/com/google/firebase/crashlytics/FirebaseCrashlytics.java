// Stand-in for com.google.firebase.crashlytics (FirebaseCrashlytics), which no registry serves. Own code, written from this
// app's callers: nothing is sent anywhere; reported errors are written to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Crash reporter stand-in: non-fatal errors go to the log. */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Logs a non-fatal error. */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal error recorded", throwable);
    }
}
