// Stand-in for the Google Mobile Ads SDK (Ad Manager banners and interstitials from Google's ad servers):
// only play-services-ads 25.5.0 is served, without its API (play-services-ads-api), and 19.0.1 has no
// admanager package. No ad server: every ad request answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
}
