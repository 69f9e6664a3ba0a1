package com.oblazo.android.inapp.models

import org.json.JSONException
import org.json.JSONObject

/**
 * How an in-app shows and behaves: its HTML address, seconds on screen, limits of shows and
 * clicks, whether a dismissal is for ever, its layout and its click action. The payload is a
 * JSONObject or its text; absent keys keep the defaults.
 */
class InAppProperties @Throws(JSONException::class) constructor(obj: Any?) {

    var contentUrl: String? = null
    var showTime: Int = 0
    var numberOfShows: Int = 0
    var numberOfClicks: Int = 0
    var dismissForever: Boolean = false
    var layout: InAppLayout? = null
    var action: InAppAction? = null

    init {
        val json = if (obj is String) JSONObject(obj) else obj as JSONObject?
        json?.let {
            contentUrl = getContentUrlFromJson(it)
            if (it.has(SHOW_TIME)) showTime = it.getInt(SHOW_TIME)
            if (it.has(NUMBER_OF_SHOWS)) numberOfShows = it.getInt(NUMBER_OF_SHOWS)
            if (it.has(NUMBER_OF_CLICKS)) numberOfClicks = it.getInt(NUMBER_OF_CLICKS)
            if (it.has(DISMISS_FOREVER)) dismissForever = it.getBoolean(DISMISS_FOREVER)
            if (it.has(LAYOUT)) layout = InAppLayout(it.getJSONObject(LAYOUT))
            if (it.has(ACTION)) action = InAppAction(it.get(ACTION))
        }
    }

    override fun toString(): String =
        JSONObject().put(CONTENT_URL, contentUrl).put(SHOW_TIME, showTime).put(NUMBER_OF_SHOWS, numberOfShows)
            .put(NUMBER_OF_CLICKS, numberOfClicks).put(DISMISS_FOREVER, dismissForever)
            .put(LAYOUT, layout?.let { JSONObject(it.toString()) }).put(ACTION, action?.toJson()).toString()

    companion object {
        private const val CONTENT_URL = "contentUrl"
        private const val SHOW_TIME = "showTime"
        private const val NUMBER_OF_SHOWS = "numberOfShows"
        private const val NUMBER_OF_CLICKS = "numberOfClicks"
        private const val DISMISS_FOREVER = "dismissForever"
        private const val LAYOUT = "layout"
        private const val ACTION = "action"

        /** The HTML address of an in-app's properties; null when absent. */
        @JvmStatic
        @Throws(JSONException::class)
        fun getContentUrlFromJson(json: JSONObject): String? =
            if (json.has(CONTENT_URL)) json.getString(CONTENT_URL) else null
    }
}
