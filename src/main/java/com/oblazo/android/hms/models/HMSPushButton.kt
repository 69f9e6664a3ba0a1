/*
 * Builds a push button from a JSON object or its string form, reading an optional label, a nested
 * action and topics; a null payload sets nothing.
 */
package com.oblazo.android.hms.models

import com.oblazo.android.commons.models.CorePushButton
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Push button object
 */
class HMSPushButton : CorePushButton {

    var action: HMSPushAction? = null

    companion object {
        const val BUTTONS = "buttons"
    }

    /**
     * Push button object
     *
     * @param obj Payload
     * @throws JSONException Bad format
     */
    @Throws(JSONException::class)
    constructor(obj: Any?): super() {
        if (obj != null) {
            var btn = JSONObject()
            // Any value other than a String or JSONObject fails the cast with ClassCastException.
            btn = if (obj is String) {
                JSONObject(obj)
            } else {
                obj as JSONObject
            }
            if (btn.has("label")) this.setLabel(btn.getString("label"))
            if (btn.has("action")) this.action = HMSPushAction(btn.get("action"))
            if (btn.has("topics")) {
                val topicsJson = btn.get("topics")
                var topics = JSONArray()
                if (topicsJson is String) {
                    // A bracketed string is parsed as an array and any other string becomes one
                    // topic, so "news" yields ["news"].
                    if (topicsJson.startsWith("[")) {
                        topics = JSONArray(topicsJson)
                    } else {
                        topics = JSONArray().put(topicsJson)
                    }
                } else {
                    topics = topicsJson as JSONArray
                }
                if (topics.length() > 0) {
                    // Pre-filled with empty strings and then overwritten in order; an empty topics
                    // array skips setTopics.
                    this.setTopics(Array(topics.length()) { "" })
                    for (j in 0 until topics.length()) {
                        this.topics?.set(j,topics.getString(j))
                    }
                }
            }
        }
    }
}
