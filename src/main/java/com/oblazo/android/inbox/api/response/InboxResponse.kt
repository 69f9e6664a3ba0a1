package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inbox.Utils.InboxAuthListener

import org.json.JSONException
import org.json.JSONObject

/**
 * Class that handles the responses of the inbox requests.
 * @constructor for initializing inbox.
 * @param context application [Context].
 * @param callback [BaseCallback] that will contain the inbox information.
 */
class InboxResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {
    /**
     * Key to read the externalCode in response json.
     */
    private val JSON_EXTERNAL_CODE = "externalCode"

    /**
     * Inbox authentication listener.
     */
    private var listener: InboxAuthListener? = null

    /**
     * The has() check avoids the JSONException that getString throws for a missing key. In that
     * case null is returned.
     */
    fun getExternalIdFromJson(json: JSONObject): String? {
        return if (json.has(JSON_EXTERNAL_CODE)) {
            json.getString(JSON_EXTERNAL_CODE)
        } else {
            null
        }
    }

    /**
     * Method in charge of reading the response data, according to the case:
     *  * Store the external id if present and return the data via callback.
     *  * Retrieve errors for any other status code.
     * @param responseCode [Int] HTTP response code.
     * @param responseMessage [String] Complete HTTP response message.
     * @param responseJson [JSONObject] with the response json.
     * @see BaseResponse.processData
     */
    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)

        if (this.statusCode in 200..299) {
            try {
                // The external id is stored before the callback, so code run from onSuccess
                // already sees the new value.
                val externalCode = getExternalIdFromJson(data)
                // Later requests read this stored id for their externalId parameter. A response
                // without "externalCode" keeps the previous id.
                externalCode?.let {
                    CorePreferenceUtils.setExternalId(context, externalCode)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callback?.onSuccess(this.data)
        }else{
            // A non-2xx code never changes the stored external id.
            callback?.onFail(ErrorUtils.showError(statusCode, message))
        }

    }

}
