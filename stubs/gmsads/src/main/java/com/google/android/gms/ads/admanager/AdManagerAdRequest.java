// Stand-in for the Google Mobile Ads SDK (Ad Manager banners and interstitials from Google's ad servers):
// only play-services-ads 25.5.0 is served, without its API (play-services-ads-api), and 19.0.1 has no
// admanager package. No ad server: every ad request answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public final class AdManagerAdRequest {
    private final Bundle customTargeting;
    private final String contentUrl;
    private final String publisherProvidedId;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        contentUrl = builder.contentUrl;
        publisherProvidedId = builder.publisherProvidedId;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
