/*
 * Holds an external app's id, name and androidCode, built either from explicit values or from a
 * JSON object whose keys name these fields. Absent keys or failures leave the defaults in place.
 */
package com.oblazo.android.commons.models

import org.json.JSONException
import org.json.JSONObject

class CoreExternalApp {
    private val JSON_ID = "id"
    private val JSON_NAME = "name"
    private val JSON_ANDROID_CODE = "androidCode"

    var id: Int = 0
    var name: String? = null
    var androidCode: String? = null

    constructor(id: Int, name: String?, androidCode: String?) {
        this.id = id
        this.name = name
        this.androidCode = androidCode
    }

    /**
     * Starts from id 0 and null strings, so a null json or any missing key leaves that default.
     */
    constructor(json: JSONObject?) : this(0, null, null) {
        try {
            if (json != null) {
                if (json.has(JSON_ID)) {
                    // The id may arrive either as a numeric string or as a number
                    id = if (json.get(JSON_ID) is String) {
                        Integer.valueOf(json.getString(JSON_ID))
                    } else {
                        json.getInt(JSON_ID)
                    }
                }

                if (json.has(JSON_NAME)) {
                    name = json.getString(JSON_NAME)
                }
                if (json.has(JSON_ANDROID_CODE)) {
                    androidCode = json.getString(JSON_ANDROID_CODE)
                }
            }
        } catch (e: JSONException) {
            // Fields parsed before the failing key keep their values; any later field keeps its
            // default.
            e.printStackTrace()
        }

    }
}
