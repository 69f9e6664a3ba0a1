/*
 * Hands an event answer to its callback, with no step beyond BaseResponse's parsing.
 */
package com.oblazo.android.push.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import org.json.JSONObject

/**
 * Handles the answers of the events that report a result.
 */
class EventResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        // Called after super.processData, so the parsed status and data are set first.
        reportResult()
    }
}
