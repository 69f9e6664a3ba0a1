// Stand-in for the AEP Media extension's chapter info (the AEP SDK is not served): read from a Variant map.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class ChapterInfo extends VariantInfo {

    private ChapterInfo(Map<String, Variant> map) {
        super(map);
    }

    /** Null unless the Variant is a map with a name, a position of 1 or more, a start time and a length. */
    public static ChapterInfo createFromVariant(Variant variant) {
        Map<String, Variant> map = mapWith(variant, "chapter.name", "chapter.position", "chapter.starttime", "chapter.length");
        ChapterInfo info = map == null ? null : new ChapterInfo(map);
        return info == null || info.getPosition() < 1 ? null : info;
    }

    public String getName() { return text("chapter.name"); }

    public long getPosition() { return (long) number("chapter.position"); }

    public double getStartTime() { return number("chapter.starttime"); }

    public double getLength() { return number("chapter.length"); }
}
