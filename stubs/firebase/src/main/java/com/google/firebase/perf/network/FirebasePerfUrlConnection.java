/*
 * Stand-in for Firebase Performance Monitoring's URL-connection instrumentation (see
 * FirebasePerformance): nothing is measured, the connection is handed back as it is.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
