package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.inapp.models.InAppTopic
import org.json.JSONObject

/**
 * Callback to receive the list of topics.
 */
abstract class InAppTopicListCallback(context: Context) : BaseCallback() {
    /**
     * onSuccess call this method when receive the topics.
     */
    abstract fun onSuccess(topics: ArrayList<InAppTopic>?)

    val context: Context = context

    /**
     * Parses the received json into a list of topics.
     */
    override fun onSuccess(json: JSONObject?) {
        // Bridges the base JSON callback to the typed one; a null json is handed to the parser,
        // and a null list may reach the caller.
        onSuccess(InAppTopic.topicArrayFromJson(context, json))
    }

}
