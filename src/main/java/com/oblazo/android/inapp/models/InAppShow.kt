/*
 * Counts how often an in-app message was shown and clicked and whether it was dismissed, loaded
 * from JSON text and saved back through toJson, which always writes all three keys.
 */
package com.oblazo.android.inapp.models

import org.json.JSONException
import org.json.JSONObject

class InAppShow(
        var timesShowed: Int = 0,
        var timesClicked: Int = 0,
        var wasDismissed: Boolean = false
) {
    @Throws(JSONException::class)
    constructor(jsonString: String) : this() {
        // An empty string keeps the defaults 0, 0 and false; any other text must be valid JSON or
        // JSONException is thrown, and absent keys keep their defaults.
        if (jsonString != "") {
            val json = JSONObject(jsonString)
            if (json.has(TIMES_SHOWED)) {
                timesShowed = json.getInt(TIMES_SHOWED)
            }
            if (json.has(TIMES_CLICKED)) {
                timesClicked = json.getInt(TIMES_CLICKED)
            }
            if (json.has(WAS_DISMISSED)) {
                wasDismissed = json.getBoolean(WAS_DISMISSED)
            }
        }
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put(TIMES_SHOWED, timesShowed)
        put(TIMES_CLICKED, timesClicked)
        put(WAS_DISMISSED, wasDismissed)
    }

    override fun toString(): String {
        return toJson().toString()
    }

    companion object {
        const val INAPP_SHOW = "inAppShow"
        const val TIMES_SHOWED = "timesShowed"
        const val TIMES_CLICKED = "timesClicked"
        const val WAS_DISMISSED = "wasDismissed"
    }
}
