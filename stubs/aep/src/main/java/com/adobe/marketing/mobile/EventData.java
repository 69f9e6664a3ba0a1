// Stand-in for the AEP SDK's EventData (the AEP SDK is not served): named values of an event or a shared state.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class EventData {

    private final Map<String, Object> values;

    public EventData(Map<String, Object> values) {
        this.values = values;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Variant optVariant(String key, Variant fallback) {
        return values.containsKey(key) ? new Variant(values.get(key)) : fallback;
    }

    public String optString(String key, String fallback) {
        return optVariant(key, new Variant(null)).optString(fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return optVariant(key, new Variant(null)).optBoolean(fallback);
    }

    public Map<String, String> optStringMap(String key, Map<String, String> fallback) {
        return optVariant(key, new Variant(null)).optStringMap(fallback);
    }
}
