package com.oblazo.android.inapp.interfaces

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.inapp.Utils.EventUtils
import com.oblazo.android.inapp.Utils.InAppFormUtils
import com.oblazo.android.inapp.Utils.InAppUtils
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppForm

import org.json.JSONException
import org.json.JSONObject

/**
 * Class WebAppInterface to get javascript events from webview
 * @param context Context for use on the receiver
 * @param inApp InApp to be shown
 * @param show callback to get statuses
 */
open class WebAppInterface(private val context: Context, private val inApp: InApp, private val show: ShowInAppCallback?) {

    /**
     * Function called when user clicked on any view of webview
     * @param actionString String of Action in json
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    open fun onClick(actionString: String?) {
        // A null action string skips parsing and is reported through onFail as "no action".
        actionString?.let {
            // Malformed JSON or a missing "action" key throws JSONException, which is not caught
            // here and leaves this bridge call.
            val action = InAppAction(JSONObject(actionString).get("action"))
            val intent = action.getIntent(context)
            // The last argument is true only for actions of type APP.
            InAppUtils.inAppWasClicked(
                context,
                inApp,
                action,
                intent,
                (action.type == CoreAction.Type.APP)
            ).let { success ->
                if (success) {
                    // When show is null, the click is handled but nobody is told.
                    show?.didClicked()
                } else {
                    show?.onFail(
                        inApp.inAppId.toString(),
                        null,
                        "WebAppInterface inAppWasClicked error"
                    )
                }
            }
        } ?: run {
            show?.onFail(inApp.inAppId.toString(), null, "WebAppInterface no action")
        }
    }

    /**
     * Function to print log
     * @param toast String to print
     */
    @JavascriptInterface
    fun showToast(toast: String) {
        // This always logs at error level under a fixed tag, whatever the page sends.
        Log.e("test oblazo", toast)
    }

    /**
     * Function to call when user launch submit button on form
     * @param formOptionsString String of Form Options in json
     * @param jsonFormat String of Format in json
     * @param jsonCustomer String of Customer in json
     */
    @JavascriptInterface
    fun submit(
        formOptionsString: String?,
        jsonFormat: String?,
        jsonCustomer: String?
    ) {
        // With no form options nothing is validated or sent, and no callback fires.
        formOptionsString?.let {
            try {
                // Any JSON parse error in this block is caught below, so later steps and callbacks
                // are skipped and the failure is reported through onFail.
                val inAppFormOptions = InAppForm(JSONObject(formOptionsString))
                jsonFormat?.let {
                    val errorFieldList =
                        InAppFormUtils.checkFieldsForm(inAppFormOptions, JSONObject(jsonFormat))
                    // On validation errors this returns from submit, so neither the form event nor
                    // the customer data is sent.
                    if (errorFieldList.isNotEmpty()) {
                        show?.didFormError(inApp, errorFieldList)
                        return
                    }
                    EventUtils.sendEventForm(context, inApp, JSONObject(jsonFormat))
                    show?.didFormSubmit(inApp)
                }
                // Customer data is still sent when jsonFormat is null, but an empty object is
                // skipped.
                jsonCustomer?.let {
                    (JSONObject(jsonCustomer)).let { customer ->
                        if (customer.length() > 0) {
                            EventUtils.sendEventFormToCustomer(context, customer)
                        }
                    }
                }
            } catch (e: JSONException) {
                // Parse errors are printed and reported through onFail.
                e.printStackTrace()
                show?.onFail(inApp.inAppId.toString(), null, "WebAppInterface submit error")
            }
        }
    }
}
