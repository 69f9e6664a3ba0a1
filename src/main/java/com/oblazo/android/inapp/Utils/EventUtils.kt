/*
 * Builds in-app event requests from an InApp and hands them to InAppClient for posting. Click and
 * print requests carry the in-app id and version, and a click can also carry an action id. Form
 * events wrap the in-app together with the submitted JSON. Form data can also reach a
 * customer-field method by reflection when both classes it needs can be loaded.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.api.InAppClient
import com.oblazo.android.inapp.api.request.EventInAppRequest
import com.oblazo.android.inapp.api.request.InAppFormRequest
import com.oblazo.android.inapp.models.InApp
import org.json.JSONObject
import java.util.UUID

object EventUtils {

    /**
     * Returns a random version 4 UUID in its 36-character text form, so each call gives a new
     * value.
     */
    fun generateId(): String = UUID.randomUUID().toString()

    fun sendEventClick(context: Context, inApp: InApp?) {
        inApp?.let {
            val request = EventInAppRequest(context)
            request.inAppId = inApp.inAppId
            val actionId: Int? = it.properties?.action?.actionId
            // A null or negative action id leaves actionId at the default that EventInAppRequest
            // sets, so a negative id and a missing action are sent the same way.
            if (actionId != null && actionId >= 0) {
                request.actionId = actionId
            }
            request.version = inApp.version
            InAppClient.postEventClickRequest(request)
        }

    }

    fun sendEventForm(context: Context, inApp: InApp?, jsonForm: JSONObject?) {
        inApp?.let {
            InAppClient.postEventForm(InAppFormRequest(context, inApp, jsonForm))
        }

    }

    fun sendEventFormToCustomer(context: Context, json: JSONObject) {
        // Resolved by reflection so the customer module stays optional
        val classOblazo = Utils.isImplementedClass("com.oblazo.android.Oblazo")
        val classCustomerCallback =
            Utils.isImplementedClass("com.oblazo.android.customer.callbacks.CustomerCallback")
        // Both classes must load; if either lookup returns null, nothing is sent and the caller is
        // not told.
        if (classOblazo != null && classCustomerCallback != null) {
            try {
                // objectInstance is null unless Oblazo is a Kotlin object.
                classOblazo.getDeclaredMethod(
                    "assignOrUpdateValueToCustomerFields",
                    Context::class.java,
                    JSONObject::class.java,
                    classCustomerCallback
                ).invoke(classOblazo.kotlin.objectInstance, context, json, null)
            } catch (e: Exception) {
                // Any reflection failure, such as a missing method or an exception thrown inside
                // it, is only printed, so it never reaches the caller.
                e.printStackTrace()

            }
        }
    }

    fun sendEventPrint(context: Context,inApp: InApp){
        val request = EventInAppRequest(context)
        request.inAppId = inApp.inAppId
        request.version = inApp.version
        InAppClient.postEventPrintRequest(request)
    }
}
