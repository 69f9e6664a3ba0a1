/*
 * Holds the subscribed and unsubscribed topic lists used as in-app segmentation filters. The JSON
 * constructor fills each list from its array through getJSONArrayTopics. toJSON writes back only
 * the lists that are set, and InAppFilters checks that result before it includes topics.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.commons.utils.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/***********************
 * InAppFiltersTopics. InApp Segmentation topics filters.
 *
 * @constructor Create empty or from a json with subscribed and unsubscribed topics
 */
internal class InAppFiltersTopics {

    // Private constants
    private val TAG = "[IND]InAppFiltersTopics"

    private val JSON_TOPICS_SUBSCRIBED = "subscribed"
    private val JSON_TOPICS_UNSUBSCRIBED = "unsubscribed"

    var topicsSubscribed: ArrayList<InAppTopic>? = null
    var topicsUnsubscribed: ArrayList<InAppTopic>? = null

    /** Main constructor
     */
    constructor()
    constructor(context: Context?, json: JSONObject?) : this() {
        // Both keys share one try block, so a bad subscribed array is logged and the unsubscribed
        // array is never read.
        json?.let {
            try {
                if (json.has(JSON_TOPICS_SUBSCRIBED)) {
                    val jsonTopicsSubscribed = json.getJSONArray(JSON_TOPICS_SUBSCRIBED)
                    topicsSubscribed = getJSONArrayTopics(context, jsonTopicsSubscribed)
                }
                if (json.has(JSON_TOPICS_UNSUBSCRIBED)) {
                    val jsonTopicsUnsubscribed = json.getJSONArray(JSON_TOPICS_UNSUBSCRIBED)
                    topicsUnsubscribed = getJSONArrayTopics(context, jsonTopicsUnsubscribed)
                }
            } catch (e: Exception) {
                Log(TAG, context).e(e.localizedMessage).writeLog()
            }
        }
    }

    private fun getJSONArrayTopics(context: Context?, jsonTopics: JSONArray): ArrayList<InAppTopic> {
        val topics = ArrayList<InAppTopic>()
        // Without a context no element is read, so the result is empty even for a non-empty array.
        // Elements for which topicFromJson returns null are dropped. A non-object element makes
        // getJSONObject throw to the constructor's catch.
        for (i in 0 until jsonTopics.length()) {
            context?.let {
                InAppTopic.topicFromJson(it, jsonTopics.getJSONObject(i))?.let { topic ->
                    topics.add(topic)
                }
            }
        }
        return topics
    }

    /** Returns a JSON
     *
     * @return the InAppFiltersTopics in JSON format
     */
    fun toJSON(): JSONObject {
        val json = JSONObject().apply {
            try {
                // Each list is stored as its toString text, not as a JSON array. A null list is
                // left out, so the result is empty when both lists are null.
                topicsSubscribed?.let {
                    put(JSON_TOPICS_SUBSCRIBED, topicsSubscribed.toString())
                }
                topicsUnsubscribed?.let {
                    put(JSON_TOPICS_UNSUBSCRIBED, topicsUnsubscribed.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return json
    }

    override fun toString(): String {
        return toJSON().toString()
    }

}
