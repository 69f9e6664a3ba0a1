// Stand-in for the Google Mobile Ads SDK (Ad Manager banners and interstitials from Google's ad servers):
// only play-services-ads 25.5.0 is served, without its API (play-services-ads-api), and 19.0.1 has no
// admanager package. No ad server: every ad request answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a request on the main thread, as the SDK does, with "no fill". */
public final class NoFill {
    private NoFill() {
    }

    public static void post(final AdListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public static void post(final AdLoadCallback<?> callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
