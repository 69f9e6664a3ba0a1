package com.oblazo.android.inbox.api.request

import android.content.Context

import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inbox.models.InboxAuthMode
import com.oblazo.android.inbox.models.InboxStatus

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Class with requests to check and modify the status of the inbox items
 * @param context application [Context].
 */
class InboxPushRequest(context: Context?) : BaseRequest(context) {
    /**
     * Page to query.
     */
    private var page: Int? = null
    /**
     * Number of elements in the page.
     */
    private var pageSize: Int? = null
    /**
     * Start date to filter.
     */
    private var dateFrom: String? = null
    /**
     * Finish date to filter.
     */
    private var dateTo: String? = null
    /**
     * Status of the item to change.
     */
    private var status: String? = null
    /**
     * List of status to filter
     */
    private var allStatus: Array<InboxStatus>? = null
    /**
     * List of sending ids to update.
     */
    private var sendingIds: ArrayList<Int>? = null
    /**
     * External id for the request.
     */
    private var externalId: String? = CorePreferenceUtils.getExternalId(context)
    /**
     * Id of sending to modify.
     */
    private var sendingId: Int = 0
    /**
     * Key in the URL for the id of sending.
     */
    private var sendingIdTag: String = "{sendingId}"


    /**
     * Method for creating the URL query.
     * @return [String] with querystring.
     */
    @Suppress("DuplicatedCode")
    private fun createQueryString(): String {
        // Each filter that is set adds "key=value&", so the external id part always follows an
        // ampersand. For example, page 2 and pageSize 10 give
        // "page=2&pageSize=10&externalId=…&platform=…".
        var queryString = ""
        if (page != null) {
            queryString += "page=$page&"
        }

        if (pageSize != null) {
            queryString += "pageSize=$pageSize&"
        }

        if (dateFrom != null) {
            queryString += "dateFrom=$dateFrom&"
        }

        if (dateTo != null) {
            queryString += "dateTo=$dateTo&"
        }
        // Unset filters are left out of the query rather than sent empty.
        if (allStatus != null) {
            var statuses = ""
            for (i in allStatus!!.indices) {
                statuses += allStatus!![i]
                if (i != allStatus!!.size - 1) {
                    statuses += ","
                }
            }
            // The statuses are joined by commas, lowercased and then URL-encoded, so each comma is
            // sent as %2C. Two statuses become "a%2Cb".
            val statusesLowerCase = statuses.lowercase(Locale.getDefault())
            queryString += "status=${URLEncoder.encode(statusesLowerCase, "utf-8")}&"
        }

        return queryString + createQueryStringExternalId()
    }

    /**
     * Method for creating the URL query with the external id and platform.
     * @return [String] with querystring.
     */
    private fun createQueryStringExternalId(): String {
        // The platform is read from the stored Harmony flag each time the query is built, not once
        // at construction.
        return "externalId=${this.externalId}&platform=${if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android"}"
    }

    /**
     * Method for creating the json of the request body.
     * @return [JSONObject] json with request information.
     */
    private fun createBodyJson(): JSONObject {
        // A JSONException is printed and swallowed, so the object built up to that point is still
        // returned.
        val json = JSONObject()
        val jsonArray = JSONArray()
        try {
            // org.json drops the key when the value is null, so an unset status is left out of the
            // body.
            json.put("status", this.status)
            // With no sending ids set, an empty "sendingIds" array is still sent.
            if (sendingIds != null) {
                for (n in sendingIds!!.indices) {
                    jsonArray.put(sendingIds!![n])
                }
            }
            json.put("sendingIds", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Method for creating the json of the request body for ids.
     * @return [JSONObject] json with request information.
     */
    private fun createBodyStatusJson(): JSONObject {
        // put returns the same object, which lets it be returned in one expression. A null status
        // leaves the body empty.
        return JSONObject().put("status", this.status)
    }

    /**
     * Method for creating the request object to get the inbox information.
     * @return [BaseRequest] request.
     */
    fun getInboxPushRequest(): BaseRequest {
        InboxAuthMode.bearer(context)?.let { headers["Authorization"] = it }
        params = createQueryString()
        return this
    }

    /**
     * Method for creating the request object to get the information of an item.
     * @return [BaseRequest] request.
     */
    fun getInboxPushRequestWithSendingId(): BaseRequest {
        InboxAuthMode.bearer(context)?.let { headers["Authorization"] = it }
        // This fills the "{sendingId}" path placeholder. sendingId is 0 unless setSendingId was
        // called first.
        path[sendingIdTag] = sendingId.toString()
        params = createQueryStringExternalId()
        return this
    }

    /**
     * Method for creating the request object to update the information of a group of items.
     * @return [BaseRequest] request.
     */
    fun putInboxPushRequest(): BaseRequest {
        InboxAuthMode.bearer(context)?.let { headers["Authorization"] = it }
        // The bulk update carries the target ids in the body. The single-item update carries its
        // id in the path.
        params = createQueryStringExternalId()
        body = createBodyJson()
        return this
    }

    /**
     * Method for creating the request object to update the information of an item.
     * @return [BaseRequest] request.
     */
    fun putInboxPushRequestWithSendingId(): BaseRequest {
        InboxAuthMode.bearer(context)?.let { headers["Authorization"] = it }
        path[sendingIdTag] = sendingId.toString()
        params = createQueryStringExternalId()
        body = createBodyStatusJson()
        return this
    }

    fun setAllStatus(allStatus: Array<InboxStatus>) {
        this.allStatus = allStatus
    }

    fun setDateFrom(dateFrom: String) {
        this.dateFrom = dateFrom
    }

    fun setDateTo(dateTo: String) {
        this.dateTo = dateTo
    }

    fun setExternalId(externalId: String) {
        this.externalId = externalId
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setSendingId(sendingId: Int) {
        this.sendingId = sendingId
    }

    fun setSendingIds(sendingIds: ArrayList<Int>) {
        this.sendingIds = sendingIds
    }

    fun setStatus(status: String) {
        this.status = status
    }

    init {
        this.context = context
        CorePreferenceUtils.getExternalId(context)?.let { this.externalId = it }
        // The same webhook bearer-token rule as the counters request applies here.
        if (CorePreferenceUtils.getInboxAuthMode(context) == InboxAuthMode.WEBHOOK.mode) {
            CorePreferenceUtils.getAuthToken(context)?.let { headers["Authorization"] = "Bearer $it" }
        }
    }
}
