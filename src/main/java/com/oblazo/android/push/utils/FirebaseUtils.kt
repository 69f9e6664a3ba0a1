package com.oblazo.android.push.utils

import android.app.ActivityManager
import android.content.Context

import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.push.callbacks.PushTokenCallback
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushErrorModel
import com.oblazo.android.push.models.PushNotification

import java.lang.reflect.InvocationTargetException

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * Firebase common methods.
 *
 */
object FirebaseUtils {

    private val TAG = "[IND]FirebaseUtils"

    /**
     * Method to obtain the fcm token directly from shared preferences, specifically
     * from the "com.google.android.gms.appid" file created by FCM in that specific
     * context.
     *
     * @param context: context required to load preferences
     * @return String value of the fcm token, or null if token cannot be found
     */
    fun getFirebaseSharedPreferencesToken(context: Context): String? {
        try {
            val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            // FCM stores the entry under "|T|<senderId>|*" as JSON holding a "token" field. An
            // empty default means no entry.
            val value = prefs.getString("|T|" + PushPreferenceUtils.getSenderId(context) + "|*", "")
            if (value != null && value.isNotEmpty()) {
                val json = JSONObject(value)
                if (json.has("token")) return json.getString("token")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Null when the entry is absent, empty, has no token or is not valid JSON.
        return null
    }

    fun isOblazoPush(context: Context?, remoteMessage: RemoteMessage) : Boolean {
        val data = remoteMessage.data
        val jsonData = JSONObject(data)
        try {
            val push = Push(context, jsonData)

            // True only when the push has an app key that passes validation and equals the stored
            // one. Any exception while building the Push gives false.
            if (push.appKey != null && CoreValidations.isValidated(push.appKey)  &&
                push.appKey == CorePreferenceUtils.getAppKey(context)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Method to know is service is running inside the app
     *
     * @param context: Current context to check the service
     * @param serviceClass: Class to check if service is running
     * @return true if is running, false otherwise
     */
    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for every running service the platform reports. Matching is by
        // fully qualified class name.
        val services = manager.getRunningServices(Integer.MAX_VALUE)
        if (!services.isEmpty()) {
            for (service in services) {
                if (service.service.className == serviceClass.name) return true
            }
        }
        return false
    }

    /**
     * Method to call a push notification showing method
     *
     * @param context: Current context to send the notification.
     * @param remoteMessage: RemoteMessage object with the notification.
     *
     * @return true if the notification has been shown, false otherwise, or null if the message has no data
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun pushNotificationOblazo(context: Context, remoteMessage: RemoteMessage) : Boolean? {
        Log(tag = TAG, context = context).d("""
            From: ${remoteMessage.from}
            To: ${remoteMessage.to}
            """.trimIndent()).writeLog()
        // Null, not false, is returned when the message carries no data.
        if (remoteMessage.data != null) {
            val data = remoteMessage.data
            val jsonData = JSONObject(data)
            return showNotification(context, jsonData)
        }
        return null
    }


    /**
     * Method that gets the push token and set in the device
     *
     * @param context: Current context to obtain the token.
     */
    fun setPushToken(context: Context?) {
        val logger = Log(tag = TAG, context = context)
        ServiceUtils.getPushToken(context, object: PushTokenCallback() {
            override fun onError(pushErrorModel: PushErrorModel) {
                logger.e(pushErrorModel.errorMessage?.errorMessage).writeLog()
            }

            override fun onSuccess(token: String?) {
                logger.d("Refreshed token: $token").writeLog()
                // Since && binds tighter than ||, registration happens when no token is stored
                // yet, or when the received token is non-null and differs from the stored one.
                if (PushPreferenceUtils.getPushToken(context) == null ||
                    token != null && token != PushPreferenceUtils.getPushToken(context)) {
                    ServiceUtils.registerPushToken(context, token, -1)
                }
                // The token is saved only after the check, so the comparison sees the previous
                // value. It is saved whether or not it was registered.
                PushPreferenceUtils.setPushToken(context, token)
            }

        })
    }

    /**
     * Method that generates and shows the notification.
     *
     * @param context: Current context to show the notification.
     * @param json: Data received in the push.
     *
     * @return result: True if the notification has been generated correctly, false if the push is not from oblazo.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun showNotification(context: Context, json: JSONObject): Boolean {
        val logger = Log(tag = TAG, context = context)
        var result = false;

        try {
            // Logs the payload indented by four spaces.
            logger.i("Data: ${json.toString(4)}").writeLog()
            val push = Push(context, json)
            logger.d("appKey: ${push.appKey}").writeLog()

            // Unlike isOblazoPush, only equality with the stored app key is checked here.
            if (push.appKey != null && push.appKey == CorePreferenceUtils.getAppKey(context)) {
                val notificationObj = PushNotification(push)
                notificationObj.showNotification(context)

                // When the optional auto module class is present, its showNotificationSDL is
                // called by reflection with the push as a string. Reflection exceptions reach the
                // caller, since only JSONException is caught.
                val sdlClass = Utils.isImplementedClass("com.oblazo.android.auto.utils.NotificationUtils")
                if (sdlClass != null) {
                    val method = sdlClass.getDeclaredMethod("showNotificationSDL", Context::class.java, String::class.java)
                    method.invoke(sdlClass, context, push.toString())
                }

                result = true
            }
        } catch (e: JSONException) {
            logger.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR, "showNotification: ${e.localizedMessage}")).writeLog()
        }
        // False for a different app key or a JSON parse failure.
        return result
    }
}
