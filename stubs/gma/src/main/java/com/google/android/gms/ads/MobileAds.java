// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): it loads no ad.
// A load request ends in the listener's failure callback (no fill), so the lists go on without ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
