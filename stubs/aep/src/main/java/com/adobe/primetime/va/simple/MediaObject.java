// Stand-in for the Adobe Media SDK's media object (the Media SDK is not served): named values of a
// media item, ad, ad break, chapter or QoS sample.
package com.adobe.primetime.va.simple;

import java.util.HashMap;
import java.util.Map;

public class MediaObject {

    public final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
