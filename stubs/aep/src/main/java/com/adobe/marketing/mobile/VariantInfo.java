// Part of the AEP Media extension stand-in (the AEP SDK is not served): an info type's values, read
// from the Variant map it was made from.
package com.adobe.marketing.mobile;

import java.util.Map;

abstract class VariantInfo {

    private final Map<String, Variant> map;

    VariantInfo(Map<String, Variant> map) {
        this.map = map;
    }

    /** The Variant's map when it is one and holds every key given, else null. */
    static Map<String, Variant> mapWith(Variant variant, String... keys) {
        Map<String, Variant> map = variant == null ? null : variant.optVariantMap(null);
        if (map == null) {
            return null;
        }
        for (String key : keys) {
            if (!map.containsKey(key)) {
                return null;
            }
        }
        return map;
    }

    String text(String key) {
        return map.containsKey(key) ? map.get(key).optString("") : "";
    }

    double number(String key) {
        return map.containsKey(key) ? map.get(key).optDouble(0) : 0;
    }

    boolean flag(String key) {
        return map.containsKey(key) && map.get(key).optBoolean(false);
    }
}
