// Stand-in for the AEP Media extension's ad break info (the AEP SDK is not served): read from a Variant map.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class AdBreakInfo extends VariantInfo {

    private AdBreakInfo(Map<String, Variant> map) {
        super(map);
    }

    /** Null unless the Variant is a map with a name and a position of 1 or more. */
    public static AdBreakInfo createFromVariant(Variant variant) {
        Map<String, Variant> map = mapWith(variant, "adbreak.name", "adbreak.position");
        AdBreakInfo info = map == null ? null : new AdBreakInfo(map);
        return info == null || info.getPosition() < 1 ? null : info;
    }

    public String getName() { return text("adbreak.name"); }

    public long getPosition() { return (long) number("adbreak.position"); }

    public double getStartTime() { return number("adbreak.starttime"); }
}
