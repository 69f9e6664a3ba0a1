/*
 * Builds and posts one Android notification for an HMSPush, and when the push carries several
 * frames it animates the picture on a background thread. showNotification is the entry point and
 * must run first. It stores the context and logger, reads the app label and the manifest color and
 * icon, and creates the builder (on a channel from createChannel on Android O and later). It then
 * fills in text, icons, buttons and a layout, and posts the notification under push.id. The layout
 * helpers, getIntent and startGif read the shared fields it sets, and the media helpers download
 * on the calling thread. Most methods log their exceptions instead of throwing them.
 */
package com.oblazo.android.hms.models

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.oblazo.android.R
import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.CorePushAction
import com.oblazo.android.commons.models.Layout
import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.AppUtils
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.push.utils.GifDecoder
import com.oblazo.android.hms.utils.HMSImageUtils
import com.oblazo.android.hms.utils.HMSPreferenceUtils

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Class for control PushNotification
 *
 * @property context
 * @property push
 *
 */
open class HMSPushNotification
/**
 * Constructor
 *
 * @param push
 */
(val push: HMSPush) {
    // Package manager and application info are loaded in showNotification. The layout helpers use
    // them only to show the app label, and they skip the label when appInfo stayed null.
    private var pm: PackageManager? = null
    private var appInfo: ApplicationInfo? = null
    // Stays null until showNotification creates it. Every use goes through ?. so settings applied
    // before that do nothing.
    private var builder: NotificationCompat.Builder? = null
    // largeIcon is downloaded from push.icon. smallIcon is the manifest or launcher icon tinted
    // with the notification color, and it is drawn in the header of the custom layouts.
    private var largeIcon: Bitmap? = null
    private var smallIcon: Bitmap? = null
    // Both context and log are assigned at the start of showNotification. Because log is used with
    // ?., errors raised before that point are not logged.
    private var context: Context? = null
    private var log: Log? = null
    // Resource ids read from the app metadata keys "oblazo.color" and "oblazo.icon". A value of 0
    // means the key was absent (the default of getInt), and the library defaults are used instead.
    private var colorManifest: Int = 0
    private var iconManifest: Int = 0
    // When non-null, createChannel uses this as the visible channel name; otherwise it falls back
    // to the app label.
    private var channelName: String? = null
    private var silentChannelName: String? = null

    /**
     * Method to create a basic layout
     */
    fun customBasic(builder: NotificationCompat.Builder?, color: String?) {
        try {
            // Fills the collapsed and heads-up view with a header (tinted small icon, colored app
            // label, time), the title, the body and an optional large icon. A null or unparsable
            // color makes Color.parseColor throw. That exception is logged, and no custom view is
            // set.
            val content = RemoteViews(context?.packageName, R.layout.hms_notification_custom_base)
            if (smallIcon != null) {
                content.setImageViewBitmap(R.id.small_icon, smallIcon)
            }
            val appInfo = appInfo
            if (appInfo != null) {
                content.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo))
            }
            content.setTextColor(R.id.app_name, Color.parseColor(color))
            // From API 24 the time view receives setShowRelativeTime(true) and the current epoch
            // millis. Below that, a fixed HH:mm text in device local time, for example 14:05, goes
            // into sendMoment instead.
            if (Build.VERSION.SDK_INT > 23) {
                content.setBoolean(R.id.time, "setShowRelativeTime", true)
                content.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val sdf = SimpleDateFormat("HH:mm")
                val currentTime = sdf.format(Date())
                content.setTextViewText(R.id.sendMoment, currentTime)
            }
            // The arrow drawable is tinted to the same color and copied with a 180 degree
            // rotation. If tinting returns null, the arrow view keeps its layout default.
            val bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up_hms)
            val img = HMSImageUtils.tintBitmap(bitmap, color)

            val matrix = Matrix()
            matrix.postRotate(180f)
            val arrowBitMap = img?.let { Bitmap.createBitmap(it, 0, 0, img.width, img.height, matrix, true) }
            if (arrowBitMap != null) {
                content.setImageViewBitmap(R.id.arrow, arrowBitMap)
            }
            content.setTextViewText(R.id.title, push.title)
            content.setTextViewText(R.id.body, push.body)
            // The large icon container is made visible only when an icon was downloaded, so pushes
            // without push.icon leave it as the layout defines it.
            if (largeIcon != null) {
                content.setImageViewBitmap(R.id.large_icon, largeIcon)
                content.setViewVisibility(R.id.icon_content, View.VISIBLE)
            }
            // One RemoteViews object serves as both the collapsed and the heads-up view, so both
            // show the same content.
            builder?.setCustomContentView(content)
            builder?.setCustomHeadsUpContentView(content)
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "customBasic: " + e.localizedMessage)
                ?.writeLog()
        }
    }

    /**
     * Method to create full content notification with big image layout
     */
    fun customFullWidth(builder: NotificationCompat.Builder?, img: Bitmap?) {
        // Replaces the collapsed and heads-up views with a layout that shows only the picture. No
        // title, body or header is set here, and a null image leaves the default image of the
        // layout.
        try {
            val content = RemoteViews(
                context?.packageName,
                R.layout.hms_notification_custom_full_width
            )
            if (img != null) {
                content.setImageViewBitmap(R.id.image, img)
            }
            builder?.setCustomContentView(content)
            builder?.setCustomHeadsUpContentView(content)
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "customFullWidth: " + e.localizedMessage)
                ?.writeLog()
        }
    }

    /**
     * Method to create small image layout
     *
     * @param color Color of the app name and the arrow
     */
    fun customHalfWidth(builder: NotificationCompat.Builder?, color: String?, img: Bitmap?) {
        try {
            // Uses the same header, title and body as customBasic, including the rotated arrow,
            // but places the pushed picture where customBasic puts the large icon.
            val content = RemoteViews(context?.packageName, R.layout.hms_notification_custom_half_width)
            if (smallIcon != null) {
                content.setImageViewBitmap(R.id.small_icon, smallIcon)
            }
            val appInfo = appInfo
            if (appInfo != null) {
                content.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo))
            }
            content.setTextColor(R.id.app_name, Color.parseColor(color))
            if (Build.VERSION.SDK_INT > 23) {
                content.setBoolean(R.id.time, "setShowRelativeTime", true)
                content.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val sdf = SimpleDateFormat("HH:mm")
                val currentTime = sdf.format(Date())
                content.setTextViewText(R.id.sendMoment, currentTime)
            }
            val bitmap =
                BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up_hms)
            val bitmapTinge = HMSImageUtils.tintBitmap(bitmap, color)
            val matrix = Matrix()
            matrix.postRotate(180f)
            val arrowBitMap = bitmapTinge?.let { Bitmap.createBitmap(it, 0, 0, bitmapTinge.width, bitmapTinge.height, matrix, true) }
            if (arrowBitMap != null) {
                content.setImageViewBitmap(R.id.arrow, arrowBitMap)
            }
            content.setTextViewText(R.id.title, push.title)
            content.setTextViewText(R.id.body, push.body)
            if (img != null) {
                content.setImageViewBitmap(R.id.image, img)
            }
            builder?.setCustomContentView(content)
            builder?.setCustomHeadsUpContentView(content)
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "customHalfWidth: " + e.localizedMessage)
                ?.writeLog()
        }
    }

    /**
     * Method to create a big image composition
     *
     * @param media  Image or gif source
     * @param color  Color of the texts and the arrow
     */
    fun setImageComposition(
            builder: NotificationCompat.Builder?,
            media: Bitmap?,
            color: String?
    ) {
        try {
            // Builds only the expanded view: header, title, body, optional large icon, the media
            // bitmap and up to two buttons. Unlike the collapsed layouts, the arrow here is tinted
            // but not rotated.
            val content = RemoteViews(
                    context?.packageName,
                    R.layout.hms_notification_custom_big_content
            )

            if (smallIcon != null) {
                content.setImageViewBitmap(R.id.small_icon, smallIcon)
            }
            val appInfo = appInfo
            if (appInfo != null) {
                content.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo))
            }
            content.setTextColor(R.id.app_name, Color.parseColor(color))
            if (Build.VERSION.SDK_INT > 23) {
                content.setBoolean(R.id.time, "setShowRelativeTime", true)
                content.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val sdf = SimpleDateFormat("HH:mm")
                val currentTime = sdf.format(Date())
                content.setTextViewText(R.id.sendMoment, currentTime)
            }
            val bitmap =
                BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up_hms)
            val bitmapTinge = HMSImageUtils.tintBitmap(bitmap, color)

            if (bitmapTinge != null) {
                content.setImageViewBitmap(R.id.arrow, bitmapTinge)
            }

            content.setTextViewText(R.id.title, push.title)
            content.setTextViewText(R.id.body, push.body)

            if (largeIcon != null) {
                content.setImageViewBitmap(R.id.large_icon, largeIcon)
                content.setViewVisibility(R.id.icon_content, View.VISIBLE)
            }
            content.setImageViewBitmap(R.id.image, media)
            builder?.setCustomBigContentView(content)

            builder?.setStyle(NotificationCompat.BigPictureStyle())

            // Only the first two buttons are used, with clickedButton 1 and 2. For push.id 42
            // their request codes in getIntent become 421 and 422, distinct from the content tap
            // at 420. Each label takes the same color as the app name.
            val buttons = push.buttons
            if (buttons != null) {
                if (buttons.isNotEmpty()) {
                    content.setViewVisibility(R.id.buttons_content, View.VISIBLE)
                    content.setViewVisibility(R.id.button1, View.VISIBLE)
                    content.setTextViewText(R.id.text_button1, buttons[0].label)
                    content.setTextColor(R.id.text_button1, Color.parseColor(color))
                    val intent1 = getIntent(buttons[0].action, 1)
                    content.setOnClickPendingIntent(R.id.button1, intent1)
                    if (buttons.size > 1) {
                        content.setViewVisibility(R.id.button2, View.VISIBLE)
                        content.setTextViewText(R.id.text_button2, buttons[1].label)
                        content.setTextColor(R.id.text_button2, Color.parseColor(color))
                        val intent2 = getIntent(buttons[1].action, 2)
                        content.setOnClickPendingIntent(R.id.button2, intent2)
                    }
                }
            }
        } catch (e: Exception) {
            log!!.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "setImageComposition: " + e.localizedMessage)
                .writeLog()
        }
    }

    /**
     * Method to show notification
     *
     * @param context Application context
     */
    @SuppressLint
    open fun showNotification(context: Context) {
        // These must be set first because every helper called below reads context and log.
        this.context = context
        this.log = Log(TAG, context)
        val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // When the metadata lookup fails, the error is logged and colorManifest and
            // iconManifest stay 0, so the notification is still shown with library defaults.
            pm = context.packageManager
            appInfo = pm?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

            val bundle = AppUtils.getAppMetada(context)
            if (bundle != null) {
                colorManifest = bundle.getInt("oblazo.color")
                iconManifest = bundle.getInt("oblazo.icon")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)
                ?.writeLog()
        } catch (e: NullPointerException) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)
                ?.writeLog()
        }

        try {
            // Before Android O, sound, vibration and lights go on the builder. The vibration
            // pattern waits 100 ms and then vibrates for 300 ms, and the green LED is on for 300
            // ms and off for 100 ms. From O on, these settings live on the channel, which is
            // registered before the builder is created with its id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder = NotificationCompat.Builder(context, "")
                val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                builder?.setSound(sound)
                builder?.setVibrate(longArrayOf(100, 300))
                val notificationLedColor = Color.GREEN
                builder?.setLights(notificationLedColor, 300, 100)
            } else {
                val channel = createChannel()
                if (channel != null) {
                    mNotificationManager.createNotificationChannel(channel)
                    builder = NotificationCompat.Builder(context, channel.id)
                    builder?.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                }
            }
            // colorNotification holds the color as text for Color.parseColor and tintBitmap in the
            // layout helpers, while the builder accent gets the resolved int. A manifest color
            // replaces both. If that resource is missing, the defaults stay and the error is
            // logged.
            var colorNotification: String = context.resources.getString(R.color.colorHmsNotificationDefault)
            builder?.setColor(ContextCompat.getColor(context, R.color.colorHmsNotificationDefault))

            if (colorManifest != 0) {
                try {
                    colorNotification = context.resources.getString(colorManifest)
                    try {
                        builder?.setColor(ContextCompat.getColor(context, colorManifest))
                    } catch (e: Resources.NotFoundException) {
                        log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)
                            ?.writeLog()
                    }
                } catch (e: Resources.NotFoundException) {
                    log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)
                        ?.writeLog()
                }
            }
            // The builder gets the resource id, and a tinted bitmap copy is kept for the header of
            // the custom layouts. Without a manifest icon, the launcher foreground is used for
            // both.
            if (iconManifest != 0) {
                val originalSmallIcon =
                        BitmapFactory.decodeResource(context.resources, iconManifest)
                smallIcon = HMSImageUtils.tintBitmap(originalSmallIcon, colorNotification)
                builder?.setSmallIcon(iconManifest)
            } else {
                val originalSmallIcon = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher_foreground
                )
                smallIcon = HMSImageUtils.tintBitmap(originalSmallIcon, colorNotification)
                builder?.setSmallIcon(R.mipmap.ic_launcher_foreground)
            }
            // largeIcon is downloaded before any layout helper runs, because customBasic,
            // setImageComposition and updateImage read it.
            if (push.icon != null) {
                largeIcon = getImage(push.icon)
            }
            if (largeIcon != null) {
                builder?.setLargeIcon(largeIcon)
            }
            builder?.setContentTitle(push.title)
            builder?.setContentText(push.body)

            // Auto-cancel follows action.isDestroy. The tap intent, with request code push.id * 10
            // + 0, is attached only when isDestroy is true, so other actions leave a tap on the
            // body with no intent.
            val action = push.action
            if (action != null) {
                builder?.setAutoCancel(action.isDestroy)
                if (action.isDestroy) {
                    builder?.setContentIntent(getIntent(action, 0))
                }
            }
            // Adds at most two action buttons with labels and no icon (0). They use the same
            // PendingIntents as the buttons of setImageComposition, and any further buttons are
            // ignored.
            val buttons = push.buttons
            if (buttons != null) {
                if (buttons.isNotEmpty()) {
                    val b1 =
                            NotificationCompat.Action.Builder(0, buttons[0].label, getIntent(buttons[0].action, 1))
                    builder?.addAction(b1.build())
                    if (buttons.size > 1) {
                        builder?.addAction(
                            NotificationCompat.Action.Builder(0, buttons[1].label, getIntent(buttons[1].action, 2)).build()
                        )
                    }
                }
            }
            // When an image downloads, the basic setting first picks customBasic or a
            // BigPictureStyle, and then push.layout may override it. For example, with basic set
            // to custom and a full_width layout, customBasic sets the collapsed view and
            // customFullWidth then replaces it. A custom layout or a custom basic setting also
            // leads to setImageComposition for the expanded view. Without an image, the body is
            // shown in BigTextStyle.
            val image: Bitmap? = if (push.image != null) {
                getImage(push.image)
            } else {
                null
            }
            if (image != null) {
                val layoutBasic = HMSPreferenceUtils.getLayoutBasic(context)
                if (layoutBasic == LayoutBasic.custom) {
                    customBasic(builder, colorNotification)
                } else {
                    builder?.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(push.body).bigLargeIcon(largeIcon))
                }
                if (push.layout == Layout.half_width) {
                    customHalfWidth(builder, colorNotification, image)
                } else if (push.layout == Layout.full_width) {
                    customFullWidth(builder, image)
                } else if (push.layout == Layout.custom || layoutBasic == LayoutBasic.custom) {
                    setImageComposition(builder, image, colorNotification)
                }
            } else {
                builder?.setStyle(NotificationCompat.BigTextStyle().bigText(push.body))
            }

            // Frames are fetched here on the calling thread before posting, even for silent
            // pushes, where they are never shown.
            val gif = getGif(push.gif)

            //Common properties to builder
            builder?.setPriority(NotificationCompat.PRIORITY_MAX)
            // Pushes that are not disposable are posted as ongoing.
            if (!push.isDisposable) {
                builder?.setOngoing(true)
            }
            // Notify
            if (!push.silent) {
                // A silent push builds everything but posts nothing. The gif thread starts only
                // after notify, so startGif finds push.id among the active notifications. It needs
                // API 24 or later and at least one frame.
                mNotificationManager.notify(push.id, builder?.build())
                if (gif != null && gif.isNotEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startGif(mNotificationManager, builder, gif)
                }
            }
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)
                    ?.writeLog()
        }
    }

    @SuppressLint
    fun updateImage(builder: NotificationCompat.Builder?, imaToUpdate: Bitmap?) {
        // Swaps in one gif frame: a new BigPictureStyle holding the frame and the large icon. If
        // the builder already holds a big content view, for example after setImageComposition, the
        // frame is also set in its image view. startGif calls this before each repost.
        try {
            if (builder != null) {
                val image = NotificationCompat.BigPictureStyle()
                image.bigPicture(imaToUpdate)
                image.bigLargeIcon(largeIcon)
                builder.setStyle(image)
            }
            builder?.bigContentView?.setImageViewBitmap(R.id.image, imaToUpdate)
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "updateImage: " + e.localizedMessage)
                    ?.writeLog()
        }
    }

    /**
     * Method to create a Notification Channel
     *
     * @return notification channel
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel? {
        // Every notification uses the fixed DEFAULT_CHANNEL_ID. The name falls back from
        // channelName to the app label and then to the id itself. The channel gets high
        // importance, a badge, lights, the default notification sound with enforced audibility,
        // the same 100/300 ms vibration, private lockscreen visibility and a request to bypass Do
        // Not Disturb.
        val channel = NotificationChannel(
                DEFAULT_CHANNEL_ID,
                channelName ?: appInfo?.let { pm?.getApplicationLabel(it) } ?: DEFAULT_CHANNEL_ID,
                NotificationManager.IMPORTANCE_HIGH
        )
        channel.setShowBadge(true)
        channel.enableLights(true)
        channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .build()
        )
        channel.vibrationPattern = longArrayOf(100, 300)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setBypassDnd(true)
        return channel
    }


    /**
     * Method to decode a gif
     *
     * @param gif el gif video
     * @return bitmap array
     */
    fun decodeGif(gif: String?): Array<Bitmap?>? {
        // Returns an empty array when the URL cannot be opened, and null when decoding fails
        // before the array exists. A failure partway through the loop leaves a partly filled array
        // with null slots. Each frame is a copy of nextFrame taken after advance.
        var mediaGif: Array<Bitmap?>? = null
        var image: InputStream? = null
        try {
            val url = URL(gif)
            image = url.openStream()
        } catch (e: IOException) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "decodeGif: " + e.localizedMessage)
                    ?.writeLog()
        }

        try {
            if (image != null) {
                val gifDecoder = GifDecoder()
                gifDecoder.read(image, 0)
                val n = gifDecoder.frameCount
                mediaGif = arrayOfNulls(n)
                for (i in 0 until n) {
                    gifDecoder.advance()
                    mediaGif[i] = Bitmap.createBitmap(gifDecoder.nextFrame)
                }
            } else {
                mediaGif = arrayOf()
            }
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "decodeGif: " + e.localizedMessage)
                    ?.writeLog()
        }
        return mediaGif
    }

    /**
     * Method to convert the string url to bitmap array
     *
     * @param gif url gif
     * @return bitmap array
     */
    fun getGif(gif: ArrayList<String>?): Array<Bitmap?>? {
        // A single URL containing .gif is decoded into frames. Otherwise each URL is downloaded in
        // order as one still frame, and failed downloads leave null slots; for example, three jpg
        // URLs give a three-frame array. A null or empty list returns null, so showNotification
        // starts no animation.
        var mediaGif: Array<Bitmap?>? = null
        try {
            if (gif != null && gif.size > 0) {
                if (gif.size == 1 && gif[0].contains(".gif")) {
                    mediaGif = decodeGif(gif[0])
                } else {
                    mediaGif = arrayOfNulls(gif.size)
                    for (i in gif.indices) {
                        mediaGif[i] = getImage(gif[i])
                    }
                }
            }
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "getGif: " + e.localizedMessage)
                    ?.writeLog()
        }

        return mediaGif
    }

    /**
     * Convert a remote url to a Bitmap
     *
     * @param image image url
     * @return Bitmap image
     */
    fun getImage(image: String?): Bitmap? {
        // Downloads and decodes synchronously, and use closes the stream. Any failure, such as a
        // malformed URL, a network error or undecodable data, is logged and yields null, as does a
        // null argument.
        var bitmap: Bitmap? = null
        if (image != null) {
            try {
                val url = URL(image)
                bitmap = url.openStream().use { stream -> BitmapFactory.decodeStream(stream) }
            } catch (e: Exception) {
                try {
                    log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "getImage: " + e.localizedMessage)
                            ?.writeLog()
                } catch (er: Exception) {
                    log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "getImage: " + er.localizedMessage)
                            ?.writeLog()
                }
            }
        }
        return bitmap
    }

    /**
     * Method to create a associated pending intent to any button
     *
     * @param action
     * @param clickedButton
     * @return
     */
    open fun getIntent(
            action: CorePushAction?,
            clickedButton: Int
    ): PendingIntent? {
        // Wraps the target intent of the action in an intent for the HiddenActivity class. That
        // intent carries the app key, the push identifiers, the button number and the target
        // intent as extras.
        try {
            // A null action, a null context or an action that yields no intent returns null, so
            // that tap or button gets no PendingIntent.
            val intentAction = action?.let { context?.let { it1 -> it.getIntent(it1) } }
            if (intentAction != null) {
                // For APP actions only, the whole push is attached to the target intent as its
                // string form.
                if (action?.type == CoreAction.Type.APP) {
                    intentAction.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString())
                }
                val hiddenActivity = Utils.isImplementedClass("com.oblazo.android.push.HiddenActivity")
                val it = Intent(context, hiddenActivity)
                it.putExtra(EXTRA_APP_KEY, CorePreferenceUtils.getAppKey(context))
                it.putExtra(EXTRA_PUSH_ID, push.id)
                it.putExtra(EXTRA_SENDING_ID, push.sendingId)
                it.putExtra(EXTRA_CAMPAIGN_ID, push.campaignId)
                // Journey ids equal to 0 are treated as absent and left out of the extras.
                if (push.journeyStateId != 0) {
                    it.putExtra(EXTRA_JOURNEY_STATE_ID, push.journeyStateId)
                }
                if (push.cjCurrentStateId != 0) {
                    it.putExtra(EXTRA_CJ_CURRENT_STATE_ID, push.cjCurrentStateId)
                }
                if(push.journeyExecution != 0){
                    it.putExtra(EXTRA_JOURNEY_EXECUTION, push.journeyExecution)
                }
                it.putExtra(EXTRA_CLICKED_BUTTON, clickedButton)
                it.putExtra(EXTRA_INTENT_ACTION, intentAction)
                // Topics are added as one string from topicsToString, and only when the list is
                // non-empty.
                if (action?.topics != null) {
                    val topics = action.topics
                    if (topics != null && topics.isNotEmpty()) {
                        it.putExtra(EXTRA_ACTION_TOPICS, action.topicsToString())
                    }
                }
                // The hidden activity intent is added together with its declared parent stack.
                val stackBuilder = TaskStackBuilder.create(context)

                stackBuilder.addNextIntentWithParentStack(it)
                // The request code push.id * 10 + clickedButton keeps each tap and button of a
                // notification apart; push 7 gives 70, 71 and 72. FLAG_UPDATE_CURRENT lets a later
                // PendingIntent with the same code replace the extras. Actions that do not destroy
                // the notification get a PendingIntent for an empty Intent with code 0 instead.
                return if (action != null) {
                    if (action.isDestroy) {
                        stackBuilder.getPendingIntent(
                                push.id * 10 + clickedButton,
                                IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                        )
                    } else {
                        PendingIntent.getActivity(
                                context,
                                0, Intent(), //Empty intent
                                IntentUtils.getPendingIntentFlags(0)
                        )
                    }
                } else null
            }
        } catch (e: Exception) {
            log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + " getIntent: " + e.localizedMessage)
                    ?.writeLog()
        }
        return null
    }


    /**
     * Method to statr a thread to manage a array bitmap for gif animation type
     *
     * @param notificationManager
     * @param builder
     * @param gif
     */
    @RequiresApi
    fun startGif(
            notificationManager: NotificationManager,
            builder: NotificationCompat.Builder?,
            gif: Array<Bitmap?>
    ) {
        //Start a thread to reproduce gif image
        val thread = Thread {
            // Sound, vibration and lights are muted and onlyAlertOnce is set, so reposting each
            // frame does not alert the user again.
            try {
                val numberFrames = gif.size
                builder?.setSound(null)
                builder?.setVibrate(LongArray(0))
                builder?.setLights(0, 0, 0)
                builder?.setOnlyAlertOnce(true)
                var i = 0
                // Cycle through the frames while this notification is still the active one
                while (true) {
                    // The loop runs while the first active notification of this app has push.id,
                    // so dismissing it, or another notification appearing first, ends the thread.
                    // Frames change every 2000 ms: with 3 frames, i runs 0, 1, 2, 0 and so on. An
                    // interrupt is logged and only cuts one wait short.
                    val active = notificationManager.activeNotifications
                    if (active.size > 0 && active[0].id == push.id) {
                        updateImage(builder, gif[i])
                        notificationManager.notify(push.id, builder?.build())
                        i++
                        if (i >= numberFrames) {
                            i = 0
                        }
                        try {
                            Thread.sleep(2000)
                        } catch (e: InterruptedException) {
                            log?.d("Gif -> sleep failure")?.writeLog()
                        }

                    } else {
                        break
                    }
                }
            } catch (e: Exception) {
                log?.e(HMSErrorCode.PUSH_RECEPTION_ERROR + "startGif: " + e.localizedMessage)
                        ?.writeLog()
            }
        }
        thread.start()
    }

    // Each extra key is STATISTIC_SERVICE plus a suffix, for example
    // StatisticService.EXTRA_PUSH_ID. getIntent puts the values under these keys on the hidden
    // activity intent.
    companion object {

        /**
         * Intent extras
         */
        val EXTRA_APP_KEY = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_APP_KEY"
        val EXTRA_PUSH_ID = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_PUSH_ID"
        val EXTRA_SENDING_ID = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_SENDING_ID"
        val EXTRA_CAMPAIGN_ID = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_CAMPAIGN_ID"
        val EXTRA_CLICKED_BUTTON = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_CLICKED_BUTTON"
        val EXTRA_INTENT_ACTION = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_INTENT_ACTION"
        val EXTRA_EVENT_TYPE = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_EVENT_TYPE"
        val EXTRA_ACTION_TOPICS = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_ACTION_TOPICS"
        val EXTRA_JOURNEY_STATE_ID = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_JOURNEY_STATE_ID"
        val EXTRA_CJ_CURRENT_STATE_ID = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_CJ_CURRENT_STATE_ID"
        val EXTRA_JOURNEY_EXECUTION = HMSPushNotification.STATISTIC_SERVICE + ".EXTRA_JOURNEY_EXECUTION"
        private const val STATISTIC_SERVICE = "StatisticService"
        private const val TAG = "[IND]PushNotification"
        /**
         * The single channel id used by createChannel for every notification. It is also the
         * last-resort channel name.
         */
        private const val DEFAULT_CHANNEL_ID = "default"
    }
}
