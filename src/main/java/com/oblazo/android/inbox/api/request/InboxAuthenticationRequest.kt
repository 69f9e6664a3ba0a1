package com.oblazo.android.inbox.api.request

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import org.json.JSONObject

/**
 * Request of an inbox token (POST /auth/webhook): the app's auth data is the body.
 */
class InboxAuthenticationRequest(context: Context?) : BaseRequest(context) {

    var json: JSONObject? = null

    fun postInboxAuth(): BaseRequest = withBody(json ?: JSONObject())
}
