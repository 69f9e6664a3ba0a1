package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils

import org.json.JSONObject

/**
 * Class that handles the responses of the inbox authentication.
 * @constructor for initializing inbox authentication.
 * @param context application [Context].
 * @param callback [BaseCallback] that will contain the inbox information.
 */
class InboxAuthenticationResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {
    /**
     * Key to check the token in response json.
     */
    private val TOKEN = "token"
    /**
     * Method in charge of reading the response data, according to the case:
     *  * Store the token and return the data via callback.
     *  * Retrieve errors for any other status code.
     * @param responseCode [Int] HTTP response code.
     * @param responseMessage [String] Complete HTTP response message.
     * @param responseJson [JSONObject] with the response json.
     * @see BaseResponse.processData
     */
    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        // super.processData must run first because it fills statusCode, data and message, which
        // are read below.
        super.processData(responseCode, responseMessage, responseJson)

        if (this.statusCode in 200..299) {
            // The stored token is what later requests send as the bearer header in webhook mode.
            // getString throws if "token" is absent, and then onSuccess is not reached.
            CorePreferenceUtils.setAuthToken(context, this.data?.getString(TOKEN))
            callback?.onSuccess(this.data)
        }else{
            // Any non-2xx code is reported through onFail with an error built from the code and
            // message.
            callback?.onFail(ErrorUtils.showError(statusCode, message))
        }

    }


}
