/*
 * Sets up push notifications. initialize creates the notification channel and starts the push SDK.
 * enableDeviceNotifications registers the device with that SDK once notifications may be posted.
 * Each step in initialize has its own try block, so a failed channel setup still lets the SDK
 * start, and errors are only logged.
 */
package com.dorroria.shared.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.oblazo.android.Oblazo
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.push.Configuration
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.utils.ServiceUtils
import timber.log.Timber

class OblazoManager {
        fun initialize(ctx: Context, defaultActivityName: String, notifTitle: String) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val mNotificationManager = NotificationManagerCompat.from(ctx)
                    // Channels exist only from API 26. The title serves as both the channel id and
                    // its visible name, so a different title makes a different channel.
                    val mChannel = NotificationChannel(
                        notifTitle,
                        notifTitle,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    val audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                    // The sound is the app's raw resource, addressed through an android.resource
                    // URI built from the package name.
                    mChannel.setSound(
                        Uri.parse("android.resource://" + ctx.packageName + "/" + R.raw.gen_android_switch),
                        audioAttributes
                    )
                    mNotificationManager.createNotificationChannel(mChannel)
                }
            } catch (ex: Exception) {
                Timber.d(ex)
            }
            //Initialize Oblazo
            try {
                val builder = Configuration.Builder("YOUR_OBLAZO_APP_KEY", "YOUR_FIREBASE_SENDER_ID")
                    .setDefaultActivity(defaultActivityName)
                Oblazo.init(ctx, builder.build())
            } catch (ex: Exception) {
                Timber.d(ex)
            }
        }

        fun enableDeviceNotifications(activity: Activity) {
            // From API 33, posting notifications needs a runtime permission. Without it, the SDK's
            // permission check runs and the device is not enabled in this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    //Enable the device in Oblazo
                    Oblazo.deviceEnable(activity, generateNotificationOblazoDeviceCallback(activity))
                } else {
                    ServiceUtils.checkPushPermission(activity)
                }
            } else {
                //Enable the device in Oblazo
                Oblazo.deviceEnable(activity, generateNotificationOblazoDeviceCallback(activity))
            }
        }

        fun generateNotificationOblazoDeviceCallback(activity: Activity): DeviceCallback =
            object : DeviceCallback(activity) {
                //Success case
                override fun onSuccess(device: Device?) {
                    Timber.d("onSuccess - deviceId: " + device?.deviceId + " Enabled: " + device?.enabled)
                }

                //Error case
                override fun onFail(error: ErrorModel) {
                    Timber.e("ErrorCode: ${error.errorCode} ErrorDescription: ${error.errorMessage}")
                    // Posting to the main looper shows the toast on the main thread, whichever
                    // thread calls onFail.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(activity, R.string.error_device_enable_push, Toast.LENGTH_SHORT).show()
                    }
                }
            }
}
