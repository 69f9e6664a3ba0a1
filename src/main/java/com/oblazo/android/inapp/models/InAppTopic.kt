/*
 * Converts in-app topics between JSON and InAppTopic objects. topicArrayFromJson reads an array of
 * topic objects and hands each one to topicFromJson, which fills the fields and marks the topic
 * subscribed when its code appears in the topic list stored through InAppPreferenceUtils.
 * jsonFromTopic and jsonArrayFromTopicArray go the other way, writing one object per topic.
 * Parsing errors are printed and swallowed, so callers see null or a partly filled topic instead
 * of an exception.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.CoreTopic
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class InAppTopic: CoreTopic() {

    fun jsonArrayFromTopicArray(topics: Array<InAppTopic>): JSONArray {
        return JSONArray().apply {
            topics.forEach { put(jsonFromTopic(it)) }
        }
    }

    companion object {

        fun jsonFromTopic(topic: InAppTopic): JSONObject =
                JSONObject().apply {
                    // org.json's put removes the key for a null value, so a null property leaves
                    // its key out; a JSONException stops filling, leaving the keys already
                    // written.
                    try {
                        put("code", topic.code)
                        put("name", topic.name)
                        put("visible", topic.visible)
                        put("subscribed", topic.subscribed)
                        put("parentCode", topic.parentCode)
                        put("channel", topic.channel)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

        fun topicArrayFromJson(context: Context, json: JSONObject?): ArrayList<InAppTopic>? {
            // Stays null when json is null, has neither key, or parsing fails.
            var topics: ArrayList<InAppTopic>? = null
            try {
                // "topics" wins when both keys are present; "data" is read only as a fallback.
                if (null != json && json.has("topics")) {
                    val jsonTopics = json.getJSONArray("topics")
                    // Every element must be an object; one bad element throws before topics is
                    // assigned, so the whole result is null, not a partial list.
                    topics = ArrayList(jsonTopics.length().let { i -> (0 until i).map { jsonTopics.getJSONObject(it) } }
                            .map{ topicFromJson(context, it) })
                } else if (null != json && json.has("data")) {
                    val jsonTopics = json.getJSONArray("data")
                    topics = ArrayList(jsonTopics.length().let { i -> (0 until i).map { jsonTopics.getJSONObject(it) } }
                            .map{ topicFromJson(context, it) })
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return topics
        }

        fun topicFromJson(context: Context, json: JSONObject?): InAppTopic {
            val topic = InAppTopic()
            try {
                json?.run {
                    if (has("code")) {
                        topic.code = getString("code")
                    }
                    if (has("name")) {
                        topic.name = getString("name")
                    }
                    if (has("visible")) {
                        topic.visible = getBoolean("visible")
                    }
                    if (has("parentCode")) {
                        topic.parentCode = getString("parentCode")
                    }
                    // Reset first so the topic counts as subscribed only when a stored entry
                    // matches its code.
                    topic.subscribed = false
                    // The stored list is read and parsed again for each topic, so a list of n
                    // topics does this n times.
                    val subscribedTopics: String? = InAppPreferenceUtils.getInAppTopicList(context)
                    if (null != subscribedTopics) {
                        // If the stored text is not a JSON array, the catch below returns the
                        // topic with the fields read so far but without channel set.
                        val topicsJson = JSONArray(subscribedTopics)
                        (0 until topicsJson.length())
                                .filter { topicsJson.get(it) == topic.code }
                                .forEach { topic.subscribed = true }
                    }
                    // Set only for non-null json; a null json returns a new InAppTopic with
                    // nothing filled in.
                    topic.channel = Channel.INAPP
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return topic
        }

    }
}
