package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InAppErrorModel
import org.json.JSONException

/**
 * Callback to receive the topics or an error.
 */
abstract class InAppTopicCallback {
    /**
     * onSuccess call this method when receive the topics.
     */
    @Throws(JSONException::class)
    abstract fun onSuccess(topicCodes: String)

    /**
     * onError call this method when there are error trying to get topics.
     */
    abstract fun onError(error: InAppErrorModel)
}
