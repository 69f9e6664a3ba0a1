// Stand-in for Firebase Crashlytics (crash reports to Google's servers): the served SDK runs only
// inside an initialised Firebase app with its installation, session and transport components. This
// one keeps what the player reports, so a run can see it, and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recordedExceptions = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public void log(String message) {
        logs.add(message);
    }
}
