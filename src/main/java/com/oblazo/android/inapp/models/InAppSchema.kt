package com.oblazo.android.inapp.models

import org.json.JSONException
import org.json.JSONObject

/**
 * Where an in-app shows: the campaign tag (code) and the size of its view in pixels. The payload
 * is a JSONObject or its text; absent keys keep the defaults.
 */
class InAppSchema @Throws(JSONException::class) constructor(obj: Any?) {

    var code: String = ""
    var width: Int = 0
    var height: Int = 0

    init {
        val json = if (obj is String) JSONObject(obj) else obj as JSONObject?
        json?.let {
            if (it.has(CODE)) code = it.getString(CODE)
            if (it.has(WIDTH)) width = it.getInt(WIDTH)
            if (it.has(HEIGHT)) height = it.getInt(HEIGHT)
        }
    }

    override fun toString(): String =
        JSONObject().put(CODE, code).put(WIDTH, width).put(HEIGHT, height).toString()

    companion object {
        private const val CODE = "code"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"
    }
}
