package com.oblazo.android.inapp.Utils

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebView

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.inapp.InAppConstants
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.InAppWasShownCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.interfaces.WebAppInterface
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object InAppUtils {
    private const val OBLAZO_INTERFACE = "InAppOblazoInterface"
    private const val TAG = "[IND]InAppUtils"

    @Deprecated("Old inAppWasClicked", ReplaceWith("inAppWasClicked(context: Context, inApp: InApp, action: InAppAction?, intent: Intent?, isAppAction: Boolean)"))
    fun inAppWasClicked(context: Context, inApp: InApp, intent: Intent?) : Boolean {
        return inAppWasClicked(context, inApp, inApp.properties.action, intent, inApp.properties.action?.type == CoreAction.Type.APP)
    }

    /**
     * Handles the in app click or touch
     * @param context Context inherit
     * @param inApp The inApp Model
     * @param action The type of action, and
     * @param intent The intent to launch, or null to take it from the action
     * @param isAppAction The flag that indicate that the action type is a [CoreAction.Type.APP]
     */
    fun inAppWasClicked(context: Context, inApp: InApp, action: InAppAction?, intent: Intent?, isAppAction: Boolean) : Boolean {
        val ia : Intent? = intent ?: action?.getIntent(context)
        try {
            if (isAppAction) {
                InAppSendStatistics.getIntent(context, isAppAction, ia, "content",  inApp, action)?.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            } else {
                if (action?.type != CoreAction.Type.NOACTION) {
                    startIntentAction(context, ia)
                }
            }

            EventUtils.sendEventClick(context,inApp)
            ShowInAppUtils.addNewInAppClick(context,inApp)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Starts the intent of the in app click or touch
     * @param context Context inherit
     * @param intentAction The intent that launch the action action [HTTP, DIAL, ANDROID]
     */
    private fun startIntentAction(context: Context, intentAction : Intent?) {
        val log = com.oblazo.android.commons.utils.Log(TAG, context)
        intentAction?.apply {
            try {
                context.startActivity(this)
            } catch (e : Exception) {
                log.e("deeplink incorrect: ${e.localizedMessage}").writeLog()
            }
        }
    }

    /**
     * Method to clear the list of inApps
     * @param context Context inherit
     */
    fun clearDatabase(context: Context) {
        val db = InAppDatabase(context)

        db.open().also {
            it.mInAppDao?.deleteInApp()
        }.close()
    }


    /**
     * Method that convert a Json string into [JSONArray] or return an empty json
     * @param jsonString Any string
     */
    fun convertToJSONArray(jsonString: String?):JSONArray {
        val array = JSONArray()
        jsonString?.let {
            if (it != "") {
                try {
                    return JSONArray(jsonString)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return array
    }

    /**
     * Method that set up the view by [InApp] model
     * @param context The context inherit
     * @param inApp The [InApp] model
     * @param hole The view [WebView] that loads the [InApp]
     * @param html The html content of the [InApp]
     * @param show The callback passed to the javascript interface
     */
    fun drawInApp(context: Context, inApp: InApp, hole: WebView, html: String, show: ShowInAppCallback) {
        hole.apply {
            post {
                try {
                    with(hole.settings)
                    {
                        javaScriptEnabled = true
                    }
                    hole.isHorizontalScrollBarEnabled = false
                    hole.isVerticalScrollBarEnabled = false
                    hole.settings.useWideViewPort = true
                    hole.settings.loadWithOverviewMode = true
                    var cleanHtml = html

                    // Replace the {{key}} placeholders with the custom data values
                    inApp.customData?.entries?.forEach {
                        cleanHtml = cleanHtml.replace("{{${it.key}}}", it.value)
                    }

                    hole.addJavascriptInterface(WebAppInterface(context, inApp, show), OBLAZO_INTERFACE)
                    hole.loadDataWithBaseURL(null,
                        "${cleanHtml}${InAppConstants.SCRIPT}",
                        "text/html; charset=utf-8",
                        "utf8",
                        null)
                } catch (e: Exception) {
                    Log.e(TAG, "Error: ${InAppErrorMessage.INAPP_CONTENT_MESSAGE.errorMessage} description: ${e.localizedMessage}")
                } finally {
                    EventUtils.sendEventPrint(context,inApp)
                }
            }
        }
    }

    /**
     * Method if [inApp] was shown
     * @param context A Context of inheritance
     * @param inApp InApp model
     * @param callback InAppWasShownCallback model
     */
    @Deprecated(message = "Use ShowInAppUtils.inAppValidations", replaceWith = ReplaceWith(""))
    fun inAppWasShown(
        context: Context,
        inApp: InApp,
        callback: InAppWasShownCallback?
    ) {
        if (InAppValidations.isValidFormatRequest(context)) {
            val inAppId = inApp.schema.code
            InAppFilterUtils.inAppWasGot(context, inAppId, null, null, false, false, object : GetInAppCallback() {
                override fun didFound(inApp: InApp) {
                    callback?.onSuccess()
                }

                override fun notFound() {
                    //No records, show it
                    callback?.onSuccess()
                }

                override fun didClickOut(inApp: InApp, errorModel: InAppErrorModel) {
                    callback?.didClickedManyTimes()
                }

                override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) {
                    callback?.didExpired()
                }

                override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) {
                    callback?.didShownManyTimes()
                }

                override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) {
                    //Not implemented
                }
            }, null)
        } else {
            val error = ErrorMessage.APPKEY_BAD_REQUEST
            error.errorMessage?.let {
                Log.e(TAG, it)
            }
        }
    }

    /**
     * Method if [inApp] was clicked and handle the [InAppAction]
     * @param context A Context of inheritance
     * @param inApp InApp model
     * @param actionString Any string with a JSON structure to handle the [InAppAction], take care to send the correct struct, has to complex with [InAppAction]
     */
    fun inAppWasTapped(context: Context, inApp: InApp, actionString: String?) : String? {
        var message : String? = null

        if (actionString != null) {
            val jsonAction = JSONObject(actionString).get("action")
            val action = InAppAction(jsonAction)
            val intent = action.getIntent(context)
            val isAppAction = action.type == CoreAction.Type.APP

            if (!inAppWasClicked(context, inApp, action, intent, isAppAction)) {
                message = "inAppWasClicked error ${inApp.inAppId}"
            }
        } else {
            message = "inAppWasClicked no action ${inApp.inAppId}"
        }
        return message
    }

}
