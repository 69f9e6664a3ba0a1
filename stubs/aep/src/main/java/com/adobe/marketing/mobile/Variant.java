// Stand-in for the AEP SDK's Variant value (the AEP SDK is not served): one value read as the type asked for,
// or the given default when it is not of that type.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

public final class Variant {

    private final Object value;

    public Variant(Object value) {
        this.value = value;
    }

    public String optString(String fallback) {
        return value instanceof String ? (String) value : fallback;
    }

    public boolean optBoolean(boolean fallback) {
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public double optDouble(double fallback) {
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    public Map<String, Variant> optVariantMap(Map<String, Variant> fallback) {
        if (!(value instanceof Map)) {
            return fallback;
        }
        Map<String, Variant> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Variant ? (Variant) entry.getValue() : new Variant(entry.getValue()));
        }
        return map;
    }

    public Map<String, String> optStringMap(Map<String, String> fallback) {
        Map<String, Variant> variants = optVariantMap(null);
        if (variants == null) {
            return fallback;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Variant> entry : variants.entrySet()) {
            String text = entry.getValue().optString(null);
            if (text == null) {
                return fallback;
            }
            map.put(entry.getKey(), text);
        }
        return map;
    }
}
