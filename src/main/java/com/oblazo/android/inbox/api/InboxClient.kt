/*
 * Sends every inbox request through BaseClient's get, post and put. Each method joins the base URL
 * from getApiURL with a fixed endpoint, takes its parameters or body from the request object, and
 * wraps the request's context and the caller's callback in a response handler. Authentication uses
 * InboxAuthenticationResponse; all other calls use InboxResponse.
 */
package com.oblazo.android.inbox.api

import android.content.Context

import com.oblazo.android.commons.api.BaseClient
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inbox.api.request.InboxAuthenticationRequest
import com.oblazo.android.inbox.api.request.InboxCountersRequest
import com.oblazo.android.inbox.api.request.InboxPushRequest
import com.oblazo.android.inbox.api.response.InboxAuthenticationResponse
import com.oblazo.android.inbox.api.response.InboxResponse

import java.io.UnsupportedEncodingException

import org.json.JSONException

/**
 * InboxApi Client
 */
class InboxClient : BaseClient() {

    private val TAG = "[IND]InAppApi.Client"
    /**
     * Default base URL, used only when no inbox API URL is stored in preferences.
     */
    private val URL_INBOX_BASE = "https://inbox-api.service.example/v1"
    private val ENDPOINT_INBOX_NOTIFICATIONS = "/notification"
    /**
     * The {sendingId} placeholder is appended literally; this class never substitutes it.
     */
    private val ENDPOINT_INBOX_NOTIFICATIONS_WITH_SENDINGID = "/notification/{sendingId}"
    private val ENDPOINT_INBOX_COUNTER = "/counters"
    private val ENDPOINT_INBOX_AUTH = "/auth/webhook"

    /**
     * Removes a trailing slash so that joining with an endpoint yields a single slash; for
     * example, a stored value ending in "v1/" plus "/counters" gives "v1/counters".
     */
    private fun getApiURL(context: Context): String {
        var inBoxBaseUrl = if (CorePreferenceUtils.getInBoxApiURL(context) != null) {
            CorePreferenceUtils.getInBoxApiURL(context)!!
        } else {
            URL_INBOX_BASE
        }
        // Only one trailing slash is removed, so a value ending in two keeps one and produces a
        // double slash.
        val lastChar = inBoxBaseUrl.substring(inBoxBaseUrl.length - 1)
        if("/" == lastChar){
            inBoxBaseUrl = inBoxBaseUrl.substring(0, inBoxBaseUrl.length-1)
        }
        return inBoxBaseUrl
    }

    /**
     * Request to get inbox
     * @param pushRequest
     */
    @Throws(UnsupportedEncodingException::class)
    fun getInbox(pushRequest: InboxPushRequest, callback: BaseCallback?) {
        // Same endpoint as putInboxPush; only the HTTP method and the request's payload builder
        // differ.
        val inboxUrl = getApiURL(pushRequest.context) + ENDPOINT_INBOX_NOTIFICATIONS
        get(
                inboxUrl,
                pushRequest.getInboxPushRequest(),
                InboxResponse(pushRequest.context, callback)
        )
    }


    /**
     * Request to get counter
     * @param request
     */

    fun getInboxCounter(request: InboxCountersRequest, callback: BaseCallback?) {
        val inboxCounterUrl = getApiURL(request.context) + ENDPOINT_INBOX_COUNTER
        get(
                inboxCounterUrl,
                request.getInboxCounters(),
                InboxResponse(request.context, callback)
        )
    }


    /**
     * Request to get inbox push with sending id
     * @param pushRequest
     */
    fun getInboxPushWithSendingId(pushRequest: InboxPushRequest, callback: BaseCallback?) {
        // Parameters for this templated path come from getInboxPushRequestWithSendingId.
        val inboxUrlWithSendingId = getApiURL(pushRequest.context) + ENDPOINT_INBOX_NOTIFICATIONS_WITH_SENDINGID
        get(
                inboxUrlWithSendingId,
                pushRequest.getInboxPushRequestWithSendingId(),
                InboxResponse(pushRequest.context, callback)
        )
    }

    /**
     * POST REQUEST
     */


    /**
     * Request to post inbox auth
     * @param request
     */
    fun postInboxAuth(request: InboxAuthenticationRequest, callback: BaseCallback?) {
        val inboxAuthUrl = getApiURL(request.context) + ENDPOINT_INBOX_AUTH
        // The only POST, and the only call whose result is handled by InboxAuthenticationResponse.
        post(
                inboxAuthUrl,
                request.postInboxAuth(),
                InboxAuthenticationResponse(request.context, callback)
        )
    }

    /**
     * PUT REQUEST
     */

    /**
     * Request to put inbox push
     * @param pushRequest
     */
    fun putInboxPush(pushRequest: InboxPushRequest, callback: BaseCallback?) {
        val inboxPutUrl = getApiURL(pushRequest.context) + ENDPOINT_INBOX_NOTIFICATIONS
        // The body comes from putInboxPushRequest and goes to the plain notification endpoint.
        put(
                inboxPutUrl,
                pushRequest.putInboxPushRequest(),
                InboxResponse(pushRequest.context, callback)
        )
    }

    /**
     * Request to put inbox with sending id
     * @param pushRequest
     */
    @Throws(JSONException::class)
    fun putInboxPushWithSendingId(pushRequest: InboxPushRequest, callback: BaseCallback?) {
        val inboxPutWithSendingIdUrl = getApiURL(pushRequest.context) + ENDPOINT_INBOX_NOTIFICATIONS_WITH_SENDINGID
        // Annotated with @Throws(JSONException) for Java callers; the body comes from
        // putInboxPushRequestWithSendingId.
        put(
                inboxPutWithSendingIdUrl,
                pushRequest.putInboxPushRequestWithSendingId(),
                InboxResponse(pushRequest.context, callback)
        )
    }

}
