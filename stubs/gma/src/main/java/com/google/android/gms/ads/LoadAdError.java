// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): it loads no ad.
// A load request ends in the listener's failure callback (no fill), so the lists go on without ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The only answer of this stand-in: no ad to show. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: Google Mobile Ads stand-in", "com.google.android.gms.ads");
    }
}
