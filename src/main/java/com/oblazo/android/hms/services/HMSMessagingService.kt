/*
 * Keeps the stored Huawei push token in sync and turns incoming data messages into notifications.
 * A new token goes through newToken, which compares it with the saved token, registers it when
 * needed and always saves it. A received message has its data parsed as JSON into an HMSPush. Only
 * pushes whose app key matches the stored one go on: an optional image is downloaded on a
 * background coroutine, and then showNotification runs. The fields image and newPush are shared
 * state that each message overwrites.
 */
package com.oblazo.android.hms.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.hms.models.HMSErrorCode
import com.oblazo.android.hms.models.HMSPush
import com.oblazo.android.hms.models.HMSPushNotification
import com.oblazo.android.hms.utils.HMSPreferenceUtils
import com.oblazo.android.hms.utils.HMSUtils

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

open class HMSMessagingService : HmsMessageService() {

    private val TAG = "[IND]HMSMessaging"
    /**
     * Written only by the background coroutine of a matching message: it is first cleared, then
     * holds the downloaded bitmap, or stays null if there is no image or the download fails.
     */
    var image: Bitmap? = null
    /**
     * Assigned before the app key check, so it can hold a push that was never shown.
     */
    var newPush: HMSPush? = null


    override fun onNewToken(refreshedToken: String?) {
        super.onNewToken(refreshedToken)
        android.util.Log.d(TAG, "Refreshed Huawei token: $refreshedToken")
        newToken(refreshedToken)
    }

    private fun newToken(refreshedToken: String?) {

        val context = applicationContext
        val sentinelToken = HMSPreferenceUtils.getPushToken(context)
        // Registration runs only when no token was stored yet, or when the refreshed token differs
        // from the stored one. In every other case the token is only saved below.
        if (sentinelToken == null || (refreshedToken != null && refreshedToken != HMSPreferenceUtils.getPushToken(context))) {
            HMSUtils.registerPushToken(
                    context,
                    refreshedToken,
                    -1
            )
        }
        // The value is saved even when refreshedToken is null, and a null stored token triggers
        // registration next time. For example, with "A" stored, a refreshed "A" only re-saves "A".
        HMSPreferenceUtils.setPushToken(context, refreshedToken)

    }


    override fun onMessageReceived(newRemoteMessage: RemoteMessage?) {

        val pushData: String?
        val context = applicationContext
        val logger = Log(TAG, context)

        newRemoteMessage?.let {

            logger.d(
                    "From: ${it.from} To: ${it.to}".trimIndent()
            ).writeLog()


            pushData = it.data
            pushData?.let { data ->
                try {
                    // Only JSONException is caught, so data that is not a JSON object is printed
                    // and dropped with no notification.
                    val json = JSONObject(data)
                    logger.i("Data: ${json.toString(4)}").writeLog()
                    val push = HMSPush(context, json)
                    newPush = push
                    logger.d("appKey: ${push.appKey}").writeLog()

                    // Messages with no app key, or with one that differs from the stored app key,
                    // are ignored.
                    push.appKey?.let { appKey ->
                        if (appKey == CorePreferenceUtils.getAppKey(context)) {
                            // The coroutine awaits the async download before calling
                            // showNotification, so the notification sees this push's image.
                            GlobalScope.launch(Dispatchers.Default) {
                                // The reset stops a push without an image from reusing the
                                // previous message's bitmap.
                                image = null
                                push.image?.let { field ->
                                    val func =
                                        GlobalScope.async { getImage(field, logger) }
                                    image = func.await()
                                }
                                showNotification(context, push)
                            }

                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }




    override fun onTokenError(ex: java.lang.Exception?) {
        super.onTokenError(ex)
        val context = applicationContext
        val logger = Log(TAG, context)
        logger.e("$TAG${ex?.localizedMessage}").writeLog()
    }

    /**
     * Returns null when url is null or when opening or decoding the stream fails. Failures are
     * logged with the push reception error code, and use closes the stream after decoding.
     */
    suspend fun getImage(url: String?, logger: Log): Bitmap? {
        //Fetching an image and returning the bitmap
        if (url != null) {
            return try {
                val `in` = URL(url).openStream()
                `in`.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                try {
                    logger.e("${HMSErrorCode.PUSH_RECEPTION_ERROR}get Image${e.localizedMessage}")
                        .writeLog()
                } catch (e: Exception) {
                    logger.e("${HMSErrorCode.PUSH_RECEPTION_ERROR}get Image${e.localizedMessage}")
                        .writeLog()
                }
                null
            }
        }
        return null
    }

    /**
     * Open so that subclasses can change how a push is displayed. With a null context nothing is
     * shown.
     */
    open fun showNotification(context: Context?, push: HMSPush) {
        context?.let {
            HMSPushNotification(push).showNotification(context)
        }
    }

}
