package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inbox.Utils.InboxAuthListener

import org.json.JSONObject

/**
 * Class that handles the responses of the inbox counters.
 * @constructor for initializing inbox counters.
 * @param context application [Context].
 * @param callback [BaseCallback] that will contain the inbox information.
 */
class InboxCountersResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    /**
     * Inbox authentication listener.
     */
    private var listener: InboxAuthListener? = null

    /**
     * Method in charge of reading the response data, according to the case:
     *  * Retrieve data and return it via callback.
     *  * Retrieve errors for any other status code.
     * @param responseCode [Int] HTTP response code.
     * @param responseMessage [String] Complete HTTP response message.
     * @param responseJson [JSONObject] with the response json.
     * @see BaseResponse.processData
     */
    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        // super.processData must run first because it fills statusCode, data and message.
        super.processData(responseCode, responseMessage, responseJson)

        // Any 2xx code counts as success, and the parsed data is passed on as it is.
        if (this.statusCode in 200..299) {
            callback?.onSuccess(data)
        }else{
            // Every other status code goes to onFail with an error built from the code and
            // message. onSuccess is not called.
            callback?.onFail(ErrorUtils.showError(statusCode, message))
        }

    }
}
