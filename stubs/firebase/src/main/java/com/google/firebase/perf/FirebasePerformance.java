/*
 * Stand-in for Firebase Performance Monitoring (traces sent to Google's servers): the served SDK runs
 * only inside an initialised Firebase app, which needs the google-services configuration this app
 * doesn't carry. Only the members the app calls: the collection switch is kept, nothing is sent.
 */
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private boolean performanceCollectionEnabled;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        performanceCollectionEnabled = enabled;
    }
}
