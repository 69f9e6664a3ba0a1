/*
 * Turns a String, parsed and throwing JSONException if invalid, or an existing JSONObject into a
 * JSONObject; any other value gives null.
 */
package com.oblazo.android.inapp.Utils

import org.json.JSONException
import org.json.JSONObject

object InAppModelUtils {

    @Throws(JSONException::class)
    fun convertToJsonObject(model: Any): JSONObject? {
        var json: JSONObject? = null
        if (model is String) {
            json = JSONObject(model)
        } else if (model is JSONObject) {
            json = model
        }
        return json
    }
}
