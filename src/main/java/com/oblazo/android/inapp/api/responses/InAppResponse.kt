package com.oblazo.android.inapp.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import org.json.JSONObject

/**
 * Handles the in-app answers (campaign, topics, form): the JSON on 2xx, else the error.
 */
class InAppResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        reportResult()
    }
}
