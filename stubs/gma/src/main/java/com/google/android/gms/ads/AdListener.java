// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): it loads no ad.
// A load request ends in the listener's failure callback (no fill), so the lists go on without ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
