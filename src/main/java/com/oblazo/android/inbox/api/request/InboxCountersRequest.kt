package com.oblazo.android.inbox.api.request

import android.content.Context

import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inbox.models.InboxAuthMode

/**
 * Class with requests for inbox counters.
 * @param context application [Context].
 */
class InboxCountersRequest(context: Context?) : BaseRequest(context) {
    /**
     * External id for the request.
     */
    private var externalId: String? = CorePreferenceUtils.getExternalId(context)

    /**
     * Method for creating the URL query with the external id.
     * @return [String] with querystring.
     */
    private fun createQueryStringExternalId(): String {
        return "externalId=${this.externalId}"
    }

    /**
     * Method for creating the request object.
     * @return [BaseRequest] request.
     */
    fun getInboxCounters(): BaseRequest {
        InboxAuthMode.bearer(context)?.let { headers["Authorization"] = it }
        // Replaces params on every call. The external id comes from preferences at construction
        // unless setExternalId was called first.
        params = createQueryStringExternalId()
        return this
    }

    fun setExternalId(externalId: String) {
        this.externalId = externalId
    }

    init {
        this.context = context
        CorePreferenceUtils.getExternalId(context)?.let { this.externalId = it }
        // A bearer Authorization header is added only when the stored auth mode is webhook and a
        // token is stored. Otherwise the request has no Authorization header.
        if (CorePreferenceUtils.getInboxAuthMode(context) == InboxAuthMode.WEBHOOK.mode) {
            CorePreferenceUtils.getAuthToken(context)?.let { headers["Authorization"] = "Bearer $it" }
        }
    }
}
