// Stand-in for the AEP Media extension's quality-of-experience info (the AEP SDK is not served): read from a Variant map.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class QoEInfo extends VariantInfo {

    private QoEInfo(Map<String, Variant> map) {
        super(map);
    }

    /** Null unless the Variant is a map with the four values. */
    public static QoEInfo createFromVariant(Variant variant) {
        Map<String, Variant> map = mapWith(variant, "qoe.bitrate", "qoe.droppedframes", "qoe.fps", "qoe.startuptime");
        return map == null ? null : new QoEInfo(map);
    }

    public double getBitrate() { return number("qoe.bitrate"); }

    public double getDroppedFrames() { return number("qoe.droppedframes"); }

    public double getFPS() { return number("qoe.fps"); }

    public double getStartupTime() { return number("qoe.startuptime"); }
}
