/*
 * Builds one push button from a JSON object or its text form. It sets the inherited label and
 * topics, plus an optional action parsed by InboxPushAction, and a null input leaves everything at
 * its default.
 */
package com.oblazo.android.inbox.models

import com.oblazo.android.commons.models.CorePushButton

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InboxPushButton @Throws(JSONException::class) constructor(obj: Any?) : CorePushButton() {
    var action: InboxPushAction? = null

    init {
        if (obj != null) {
            var json = JSONObject()
            // A string must be JSON object text; anything else must already be a JSONObject or the
            // cast fails.
            json = when (obj) {
                is String -> {
                    JSONObject(obj)
                }
                else -> {
                    obj as JSONObject
                }
            }
            if (json.has("label")) {
                label = json.getString("label")
            }
            // Unlike InboxPush, action stays null when the key is missing.
            if (json.has(InboxPushAction.ACTION)) {
                action = InboxPushAction(json.get(InboxPushAction.ACTION))
            }
            if (json.has("topics")) {
                val topicObject = json.get("topics")
                var topics = JSONArray()
                // a string that is not a JSON array holds a single topic
                topics = when (topicObject) {
                    is String -> {
                        if (topicObject.startsWith("[")) {
                            JSONArray(topicObject)
                        } else {
                            // For example, news becomes ["news"], while the text ["a","b"] parses
                            // to two topics.
                            JSONArray().put(topicObject)
                        }
                    }
                    else -> {
                        topicObject as JSONArray
                    }
                }
                // An empty array leaves topics unchanged rather than assigning an empty array.
                if (topics.length() > 0) {
                    this.topics = Array(topics.length()) { "" }
                    for (i in 0 until topics.length()) {
                        this.topics?.set(i, topics.getString(i))
                    }
                }
            }
        }
    }

    companion object {
        const val BUTTONS = "buttons"
    }
}
