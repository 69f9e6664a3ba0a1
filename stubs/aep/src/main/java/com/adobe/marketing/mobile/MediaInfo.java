// Stand-in for the AEP Media extension's media info (the AEP SDK is not served): read from a Variant map.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class MediaInfo extends VariantInfo {

    private MediaInfo(Map<String, Variant> map) {
        super(map);
    }

    /** Null unless the Variant is a map with an id, a name, a stream type, a media type ("audio"/"video") and a length. */
    public static MediaInfo createFromVariant(Variant variant) {
        Map<String, Variant> map = mapWith(variant, "media.id", "media.name", "media.streamtype", "media.type", "media.length");
        MediaInfo info = map == null ? null : new MediaInfo(map);
        return info == null || info.getMediaType() == null ? null : info;
    }

    public String getId() { return text("media.id"); }

    public String getName() { return text("media.name"); }

    public String getStreamType() { return text("media.streamtype"); }

    public MediaType getMediaType() {
        String type = text("media.type");
        return type.equals("video") ? MediaType.Video : type.equals("audio") ? MediaType.Audio : null;
    }

    public double getLength() { return number("media.length"); }

    public boolean isResumed() { return flag("media.resumed"); }

    public long getPrerollWaitTime() { return (long) number("media.prerollwaitingtime"); }
}
