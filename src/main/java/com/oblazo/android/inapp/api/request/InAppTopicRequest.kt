package com.oblazo.android.inapp.api.request

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest

/**
 * Request for get topics from the server.
 */
internal class InAppTopicRequest(context: Context): BaseRequest(context) {

    /**
     * Create the query text to get a page of topics.
     */
    private fun createQueryString(): String {
        // Always asks for page 0 with at most 10 topics; no further pages are requested.
        return "limit=10&page=0"
    }

    /**
     * Set the query params of the topics request.
     */
    fun getTopics(): BaseRequest {
        params = createQueryString()
        return this
    }
}
