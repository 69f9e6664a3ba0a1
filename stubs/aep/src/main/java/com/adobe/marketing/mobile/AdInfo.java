// Stand-in for the AEP Media extension's ad info (the AEP SDK is not served): read from a Variant map.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class AdInfo extends VariantInfo {

    private AdInfo(Map<String, Variant> map) {
        super(map);
    }

    /** Null unless the Variant is a map with an id, a name, a position of 1 or more and a length. */
    public static AdInfo createFromVariant(Variant variant) {
        Map<String, Variant> map = mapWith(variant, "ad.id", "ad.name", "ad.position", "ad.length");
        AdInfo info = map == null ? null : new AdInfo(map);
        return info == null || info.getPosition() < 1 || info.getLength() < 0 ? null : info;
    }

    public String getId() { return text("ad.id"); }

    public String getName() { return text("ad.name"); }

    public long getPosition() { return (long) number("ad.position"); }

    public double getLength() { return number("ad.length"); }
}
