/*
 * Holds the layout settings of an in-app message, read from a JSONObject and written back as JSON
 * text by toString. Plain properties are copied as strings, while title, button and
 * backgroundColor are first passed through InAppModelUtils.convertToJsonObject and then parsed by
 * InAppLayoutFeatures. A key missing from the input leaves its property null, and toString leaves
 * out every null property. Parsing and output share the key names in the companion object.
 */
package com.oblazo.android.inapp.models

import com.oblazo.android.inapp.Utils.InAppModelUtils
import org.json.JSONException
import org.json.JSONObject

class InAppLayout(var body: String? = null,
                  var type: String? = null,
                  var image: String? = null,
                  var title: InAppLayoutFeatures? = null,
                  var width: String? = null,
                  var button: InAppLayoutFeatures? = null,
                  var height: String? = null,
                  var padding: String? = null,
                  var borderRadius: String? = null,
                  var backgroundColor: InAppLayoutFeatures? = null) {
    /**
     * A null jsonObject gives a layout with every property null; a present key whose value cannot
     * be read as required throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject?) : this() {
        jsonObject?.let { jsObject ->
            if (jsObject.has(BODY)) {
                body = jsObject.getString(BODY)
            }
            if (jsObject.has(TYPE)) {
                type = jsObject.getString(TYPE)
            }
            if (jsObject.has(IMAGE)) {
                image = jsObject.getString(IMAGE)
            }
            if (jsObject.has(TITLE)) {
                // The raw value may be a nested object or other JSON, so it goes through the
                // converter before InAppLayoutFeatures parses it.
                val titleJson = jsObject.get(TITLE)
                val json = InAppModelUtils.convertToJsonObject(titleJson)
                title = InAppLayoutFeatures(json)
            }
            if (jsObject.has(WIDTH)) {
                width = jsObject.getString(WIDTH)
            }
            if (jsObject.has(HEIGHT)) {
                height = jsObject.getString(HEIGHT)
            }
            if (jsObject.has(PADDING)) {
                padding = jsObject.getString(PADDING)
            }
            if (jsObject.has(BORDER_RADIUS)) {
                borderRadius = jsObject.getString(BORDER_RADIUS)
            }
            if (jsObject.has(BUTTON)) {
                val buttonJson = jsObject.get(BUTTON)
                val json = InAppModelUtils.convertToJsonObject(buttonJson)
                button = InAppLayoutFeatures(json)
            }
            // backgroundColor is parsed only when the value's string form is longer than seven
            // characters; shorter values leave it null.
            if (jsObject.has(BACKGROUND_COLOR) && jsObject.get(BACKGROUND_COLOR).toString().length > 7) {
                val backgroundJson = jsObject.get(BACKGROUND_COLOR)
                val json = InAppModelUtils.convertToJsonObject(backgroundJson)
                backgroundColor = InAppLayoutFeatures(json)
            }
        }
    }

    /**
     * Nested features are put as their toString text, so in the output they appear as quoted JSON
     * strings rather than nested objects.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        body?.let { jsonObject.put(BODY, it) }
        type?.let { jsonObject.put(TYPE, it) }
        image?.let { jsonObject.put(IMAGE, it) }
        title?.let { jsonObject.put(TITLE, it.toString()) }
        width?.let { jsonObject.put(WIDTH, it) }
        height?.let { jsonObject.put(HEIGHT, it) }
        padding?.let { jsonObject.put(PADDING, it) }
        borderRadius?.let { jsonObject.put(BORDER_RADIUS, it) }
        button?.let { jsonObject.put(BUTTON, it.toString()) }
        backgroundColor?.let { jsonObject.put(BACKGROUND_COLOR, it.toString()) }
        return jsonObject.toString()
    }

    /**
     * Key names used by both the constructor and toString, so a rename here changes both input and
     * output.
     */
    companion object {
        private var BODY = "body"
        private var TYPE = "type"
        private var IMAGE = "image"
        private var TITLE = "title"
        private var WIDTH = "width"
        private var HEIGHT = "height"
        private var PADDING = "padding"
        private var BORDER_RADIUS = "borderRadius"
        private var BUTTON = "button"
        private var BACKGROUND_COLOR = "backgroundColor"
    }
}
