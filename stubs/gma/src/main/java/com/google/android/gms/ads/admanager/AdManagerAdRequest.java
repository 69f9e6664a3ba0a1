// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): it loads no ad.
// A load request ends in the listener's failure callback (no fill), so the lists go on without ads.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    /** The targeting is kept by nobody: the stand-in sends no request. */
    public static final class Builder {
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public Builder setContentUrl(String url) {
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
