package com.oblazo.android.customer.api

import android.content.Context

import com.oblazo.android.commons.api.BaseClient
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.customer.api.requests.CustomerRequest
import com.oblazo.android.customer.api.responses.CustomerResponse
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback

/**
 * Client to manage the Customer
 */
object CustomerClient : BaseClient() {

    /**
     * Default base URL, used only when no API URL is stored in preferences. It already ends in /v2
     * and has no trailing slash.
     */
    private const val URL_DEVICE_API = "https://device-api.example/v2"
    private const val ENDPOINT_PUSH = "/push"
    private const val ENDPOINT_EVENT = "/event"
    private const val ENDPOINT_CUSTOMER_LINK = "/customer/link"
    private const val ENDPOINT_CUSTOMER_FIELD = "/customer/field"
    private const val ENDPOINT_CUSTOMER = "/customer"
    private const val ENDPOINT_CUSTOMER_EVENT_JOURNEY = "/event/custom"

    /**
     * Method for getting the customer from the customer API
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerCallback object callback to be executed in customer class
     */
    fun getCustomer(request: CustomerRequest, callback: CustomerCallback?) {
        val context = request.context
        // Validation runs before any network call. On failure the callback gets
        // BAD_REQUEST_SERVER_ERROR and nothing is sent. With a null callback the failure goes
        // unreported.
        if (!CoreValidations.isExternalIdFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        get(
                getApiURL(context) + ENDPOINT_CUSTOMER,
                request.customerRequest,
                CustomerResponse(context, callback)
        )
    }

    /**
     * Method for getting the customer's fields
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerFieldCallback object callback to be executed in customer class
     */
    fun getCustomerField(request: CustomerRequest, callback: CustomerFieldCallback?) {
        val context = request.context
        if (!CoreValidations.isExternalIdFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        get(
                getApiURL(context) + ENDPOINT_CUSTOMER_FIELD,
                request.customerFieldRequest,
                CustomerResponse(context, callback)
        )
    }

    /**
     * Method for appending/updating the customer field values from an array of keys/values
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerCallback object callback to be executed in customer class
     */
    fun putCustomerField(request: CustomerRequest, callback: CustomerCallback?) {
        val context = request.context
        if (!CoreValidations.isExternalIdFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        put(
                getApiURL(context) + ENDPOINT_CUSTOMER_FIELD,
                request.putCustomerFieldRequest(),
                CustomerResponse(context, callback)
        )
    }

    /**
     * Method for deleting the values of one or more customer fields
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerCallback object callback to be executed in customer class
     */
    fun deleteCustomerField(request: CustomerRequest, callback: CustomerCallback?) {
        val context = request.context
        if (!CoreValidations.isExternalIdFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        // Same URL as the get and put field calls, so only the HTTP method selects deletion. The
        // names to clear come from deleteCustomerFieldRequest.
        delete(
                getApiURL(context) + ENDPOINT_CUSTOMER_FIELD,
                request.deleteCustomerFieldRequest(),
                CustomerResponse(context, callback)
        )
    }

    /**
     * Method for associating the externalId to a channel
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerCallback object callback to be executed in customer class
     */
    fun postCustomerLink(request: CustomerRequest, callback: CustomerCallback?) {
        val context = request.context
        // Linking checks both the external id and the app key format, while the customer and field
        // calls check only the external id.
        if (!CoreValidations.isExternalIdFormat(context) || !CoreValidations.isAppKeyFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        post(
                getApiURL(context) + ENDPOINT_CUSTOMER_LINK,
                request.postAndDeleteCustomerLinkRequest(),
                CustomerResponse(context, callback)
        )
    }

    /**
     * Method to remove the relationship between the externalId and a channel
     * @param request: CustomerRequest object that needs to be passed in all methods of the customer API
     * @param callback: CustomerCallback object callback to be executed in customer class
     */
    fun deleteCustomerLink(request: CustomerRequest, callback: CustomerCallback?) {
        val context = request.context
        if (!CoreValidations.isExternalIdFormat(context) || !CoreValidations.isAppKeyFormat(context)) {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
            return
        }
        // Same URL and body builder as postCustomerLink, so DELETE instead of POST is the only
        // thing that turns a link into an unlink.
        delete(
                getApiURL(context) + ENDPOINT_CUSTOMER_LINK,
                request.postAndDeleteCustomerLinkRequest(),
                CustomerResponse(context, callback)
        )
    }

    private fun getApiURL(context: Context): String {
        // A URL stored in preferences always takes precedence over URL_DEVICE_API.
        val url = if (CorePreferenceUtils.getApiURL(context) != null) {
            CorePreferenceUtils.getApiURL(context)!!
        } else {
            URL_DEVICE_API
        }
        // Strip a trailing slash before the endpoint is appended
        val apiURL = if ("/" == url.substring(url.length - 1)) {
            url.substring(0, url.length - 1)
        } else {
            url
        }
        return apiURL.replace("v1", "v2")
    }
}
