package com.oblazo.android.customer

import android.content.Context

import com.oblazo.android.commons.models.Channel
import com.oblazo.android.customer.api.CustomerClient
import com.oblazo.android.customer.api.requests.CustomerRequest
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback

import org.json.JSONObject

/**
 * Class for the customer management
 */
object CustomerOblazo {

    /**
     * Obtain the customer information from the customer API
     * @param context: Context object from the Activity/Fragment
     * @param callback: CustomerCallback object that you need to implement to obtain the success or failure result
     */
    fun getCustomer(context: Context, callback: CustomerCallback?) {
        // Each call builds a new CustomerRequest from the context, so no field names, fields or
        // channel carry over from an earlier call.
        CustomerClient.getCustomer(
                CustomerRequest(context), callback
        )
    }

    /**
     * Obtain the customer field information from the customer API
     * @param context: Context object from the Activity/Fragment
     * @param fieldNames: Names of the fields to retrieve
     * @param callback: CustomerFieldCallback object that you need to implement to obtain the success or failure result
     */
    fun getCustomerInformation(context: Context, fieldNames: ArrayList<String>?, callback: CustomerFieldCallback?) {
        val request = CustomerRequest(context)
        // A null list is never assigned, so fieldNames keeps whatever value CustomerRequest gives
        // it.
        fieldNames?.let {
            request.fieldNames = it
        }
        CustomerClient.getCustomerField(request, callback)
    }

    /**
     * Updates the value of a customer field
     * @param context: Context object from the Activity/Fragment
     * @param fields: JSON object containing the keys to be updated with the new values
     * @param callback: CustomerCallback object that you need to implement to obtain the success or failure result
     */
    fun updateValueToCustomerFields(context: Context, fields: JSONObject, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        // The JSON object is handed on as given, so its keys decide which customer fields the PUT
        // touches.
        request.fields = fields
        CustomerClient.putCustomerField(request, callback)
    }

    /**
     * Delete the specified values of a customer field
     * @param context: Context object from the Activity/Fragment
     * @param fieldNames: Names of the fields to be deleted
     * @param callback: CustomerCallback object that you need to implement to obtain the success or failure result
     */
    fun deleteValuesFromCustomerFields(context: Context, fieldNames: ArrayList<String>, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        // Unlike getCustomerInformation, this list is non-null and is always assigned.
        request.fieldNames = fieldNames
        CustomerClient.deleteCustomerField(request, callback)
    }

    /**
     * Associate the customer with a channel
     * @param context: Context object from the Activity/Fragment
     * @param channel: Channel to be associated
     * @param callback: CustomerCallback object that you need to implement to obtain the success or failure result
     */
    fun link(context: Context, channel: Channel, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        // link and unlink build the same request. Only the client call differs: a POST here and a
        // DELETE in unlink, both to the link endpoint.
        request.channel = channel
        CustomerClient.postCustomerLink(request, callback)
    }

    /**
     * Unlink the customer with a channel
     * @param context: Context object from the Activity/Fragment
     * @param channel: Channel to be unlinked
     * @param callback: CustomerCallback object that you need to implement to obtain the success or failure result
     */
    fun unlink(context: Context, channel: Channel, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        request.channel = channel
        CustomerClient.deleteCustomerLink(request, callback)
    }
}
