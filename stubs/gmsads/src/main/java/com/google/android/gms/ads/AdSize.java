// Stand-in for the Google Mobile Ads SDK (Ad Manager banners and interstitials from Google's ad servers):
// only play-services-ads 25.5.0 is served, without its API (play-services-ads-api), and 19.0.1 has no
// admanager package. No ad server: every ad request answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return this == FLUID ? "fluid" : width + "x" + height + "_as";
    }
}
