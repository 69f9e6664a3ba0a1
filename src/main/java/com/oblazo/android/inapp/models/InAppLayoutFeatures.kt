/*
 * Holds one styled element of a layout: a size, a text and four colour channel strings named a, b,
 * g and r. The constructor reads size and text from the top level and the channels only from a
 * nested color object. toString writes every non-null property at a single level, with no color
 * wrapper.
 */
package com.oblazo.android.inapp.models

import org.json.JSONException
import org.json.JSONObject

class InAppLayoutFeatures(var size: String? = null,
                          var text: String? = null,
                          var a: String? = null,
                          var b: String? = null,
                          var g: String? = null,
                          var r: String? = null) {

    /**
     * Missing keys leave their properties null, and a null jsonObject leaves all six null.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject?) : this() {
        jsonObject?.let { jsObject ->
            if (jsObject.has(SIZE)) {
                size = jsObject.getString(SIZE)
            }
            if (jsObject.has(TEXT)) {
                text = jsObject.getString(TEXT)
            }
            if (jsObject.has(COLOR)) {
                val colorJson = jsObject.get(COLOR)
                // When color is present but not an object, such as a plain string, all four
                // channels stay null and no error is raised.
                if (colorJson is JSONObject) {
                    if (colorJson.has(A)) {
                        a = colorJson.getString(A)
                    }
                    if (colorJson.has(B)) {
                        b = colorJson.getString(B)
                    }
                    if (colorJson.has(G)) {
                        g = colorJson.getString(G)
                    }
                    if (colorJson.has(R)) {
                        r = colorJson.getString(R)
                    }
                }
            }
        }
    }

    /**
     * The channels are written next to size and text, not under a color key, so this output keeps
     * a different shape from the constructor's input.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        size?.let { jsonObject.put(SIZE, it) }
        text?.let { jsonObject.put(TEXT, it) }
        a?.let { jsonObject.put(A, it) }
        b?.let { jsonObject.put(B, it) }
        g?.let { jsonObject.put(G, it) }
        r?.let { jsonObject.put(R, it) }
        return jsonObject.toString()
    }

    companion object {
        private const val SIZE = "size"
        private const val TEXT = "text"
        private const val COLOR = "color"
        private const val A = "a"
        private const val B = "b"
        private const val G = "g"
        private const val R = "r"
    }
}
