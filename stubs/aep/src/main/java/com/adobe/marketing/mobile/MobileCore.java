// Stand-in for Adobe Experience Platform's MobileCore (the AEP SDK is not served): keeps what it is given, contacts no server.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobileCore {

    /** What was tracked, in order: one entry per trackAction or trackState call. */
    public static final List<Tracked> tracked = new ArrayList<>();
    public static Application application;
    public static LoggingMode logLevel;
    public static String appId;
    public static String advertisingIdentifier;
    public static boolean lifecycleRunning;
    public static boolean started;

    public static final class Tracked {
        public final String name;
        public final boolean state;
        public final Map<String, String> data;

        Tracked(String name, boolean state, Map<String, String> data) {
            this.name = name;
            this.state = state;
            this.data = data;
        }
    }

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    /** Starts the registered extensions; the callback is called at once, as the SDK does once they are up. */
    public static void start(AdobeCallback<?> callback) {
        started = true;
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void setAdvertisingIdentifier(String id) {
        advertisingIdentifier = id;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static void lifecyclePause() {
        lifecycleRunning = false;
    }

    public static synchronized void trackAction(String action, Map<String, String> contextData) {
        tracked.add(new Tracked(action, false, contextData));
    }

    public static synchronized void trackState(String state, Map<String, String> contextData) {
        tracked.add(new Tracked(state, true, contextData));
    }
}
