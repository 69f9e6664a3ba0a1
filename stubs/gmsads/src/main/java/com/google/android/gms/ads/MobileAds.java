// Stand-in for the Google Mobile Ads SDK (Ad Manager banners and interstitials from Google's ad servers):
// only play-services-ads 25.5.0 is served, without its API (play-services-ads-api), and 19.0.1 has no
// admanager package. No ad server: every ad request answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static float appVolume = 1f;
    private static boolean appMuted;

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
