package com.oblazo.android.push.utils

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushNotification

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles incoming push payloads: recognising them, showing them, and sending the received and
 * acknowledgement events.
 */
object PushServiceUtils {
    private const val TAG = "[IND]PushServiceUtils"

    /**
     * Function to check and parse it if is Oblazo Push
     * @param context: the context of your activity or app
     * @param remoteMessage data of the push
     * @return Boolean. Is an oblazo push
     */
    fun isPushOblazo(context: Context, remoteMessage: Map<String, String>): Boolean {
        val log = Log(TAG, context)
        // The JSON is built outside the try, so only failures while logging and parsing the Push
        // are caught below.
        val json = JSONObject(remoteMessage)

        return try {
            // The full payload is logged, pretty-printed with an indent of 4.
            log.i("Data: ${json.toString(4)}").writeLog()
            val push = Push(context, json)
            log.d("appKey: ${push.appKey}").writeLog()
            // A push is shown only when its appKey equals the one stored in CorePreferenceUtils. A
            // null or different appKey returns false so the message is left to other handlers.
            if (push.appKey == null || push.appKey != CorePreferenceUtils.getAppKey(context))
                false
            else {
                PushNotification(push).showNotification(context)
                true
            }
        } catch (e: JSONException) {
            // Only JSONException is caught. Any other exception from Push or showNotification
            // reaches the caller.
            log.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR, "isPushOblazo: ${e.localizedMessage}")).writeLog()
            false
        }
    }

    /**
     * Function to intercept push and send event if notifications are enabled
     * @param context: the context of your activity or app
     * @param push: received push
     */
    fun sendPushEventReceived(context: Context, push: Push) {
        // The push broadcast is always sent, before and regardless of the acknowledgement
        // conditions below.
        ServiceUtils.sendPushToBroadcast(context, push)
        // The ack broadcast and the received event are sent only when the push asks for an ack and
        // notifications are enabled for the app.
        if (push.sendEventAck && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            ServiceUtils.sendPushAckToBroadcast(context, push)
            val eventRequest = EventRequest(context)
            // With no applicationId in the push, the request keeps whatever EventRequest sets by
            // default.
            push.applicationId?.let {
                eventRequest.applicationId = it.toInt()
            }
            if (CorePreferenceUtils.getSecuredDataEnabled(context))
                eventRequest.pushSecure = true
            eventRequest.pushId = push.pushId.toString()
            Client.postPushReceivedEvent(eventRequest)
        }
    }

    /**
     * Function to check if it is a secure push to send event
     * @param context: the context of your activity or app
     * @param remoteMessage intent from FCM
     */
    @Throws(JSONException::class)
    fun isPushSecure(context: Context, remoteMessage: RemoteMessage): Boolean {
        // A JSONException from building the Push is not caught here. It propagates, as declared by
        // @Throws.
        val json = JSONObject(remoteMessage.data)
        return isPushSecure(context, Push(context, json))
    }

    /**
     * Function to check if it is a secure push to send event
     * @param context: the context of your activity or app
     * @param push: received push
     */
    fun isPushSecure(context: Context, push: Push): Boolean {
        // Secure means the push requested an ack and secured data is enabled. This matches the
        // pushSecure condition in sendPushEventReceived, which also requires notifications to be
        // enabled.
        return push.sendEventAck && CorePreferenceUtils.getSecuredDataEnabled(context)
    }
}
