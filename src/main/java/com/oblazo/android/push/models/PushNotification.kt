/*
 * Builds and posts one Android notification from a Push, then may animate it. showNotification
 * runs first. It stores context, log, pm, appInfo and the manifest color and icon ids. It creates
 * the builder, downloads the large icon and main image on the calling thread, and picks a standard
 * style or a RemoteViews layout. Content and button taps are wired through getIntent. The custom
 * layout helpers and getIntent read the fields that showNotification sets, so they rely on it
 * having run. After posting, startGif may replay frames from getGif on a background thread that
 * shares the same builder.
 */
package com.oblazo.android.push.models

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
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.oblazo.android.R
import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.Layout
import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.AppUtils
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.HiddenActivity
import com.oblazo.android.push.utils.GifDecoder
import com.oblazo.android.hms.utils.HMSImageUtils as ImageUtils
import com.oblazo.android.push.utils.PushPreferenceUtils

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Each instance handles a single Push and posts it under push.id; showNotification and getIntent
 * are open so a subclass can change how the notification is posted or what a tap does.
 */
open class PushNotification(val push: Push){

    /**
     * Created in showNotification and shared with the layout helpers and the gif thread, which
     * keep changing it after the first post.
     */
    private var builder : NotificationCompat.Builder? = null
    /**
     * Used as the channel name when set; otherwise createChannel falls back to the app label.
     */
    private var channelName: String? = null
    private var silentChannelName: String? = null
    private var context: Context? = null
    private var log: Log? = null
    private var smallIcon: Bitmap? = null
    private var largeIcon: Bitmap? = null
    private var appInfo: ApplicationInfo? = null
    private var pm:PackageManager? = null

    /**
     * Resource ids read from the app's meta-data; 0 means the key was absent, because
     * Bundle.getInt returns 0 for a missing key, and the bundled defaults are used.
     */
    private var colorManifest: Int = 0
    private var iconManifest: Int = 0

    /**
     * Basic notification
     * @param builder
     * @param color
     */
    fun customBasic(builder: NotificationCompat.Builder?, color: String?) {
        // Builds the collapsed custom view: small icon, app name in the accent color, time, a down
        // arrow, title, body and an optional large icon.
        try {
            val contentView = RemoteViews(context?.packageName, R.layout.notification_custom_base)

            smallIcon?.let {
                contentView.setImageViewBitmap(R.id.small_icon,
                    it
                )
            }
            if(appInfo != null) contentView.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo!!))
            // Color.parseColor throws on a null or malformed color; the catch then logs, and the
            // builder keeps whatever content view it already had.
            contentView.setTextColor(R.id.app_name, Color.parseColor(color))

            // On API 24 and up, RemoteViews calls setShowRelativeTime and setTime by name on the
            // time view. Older versions get a fixed clock string in sendMoment instead, e.g.
            // 14:05.
            if(Build.VERSION.SDK_INT > 23){
                contentView.setBoolean(R.id.time, "setShowRelativeTime", true)
                contentView.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val time = SimpleDateFormat("HH:mm").format(Date())
                contentView.setTextViewText(R.id.sendMoment, time)
            }

            // The up-arrow drawable is tinted to the accent color and rotated 180 degrees so it
            // points down in the collapsed layout.
            val arrow = ImageUtils.tintBitmap(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up), color)
            val matrix = Matrix().apply {
                postRotate(180f)
            }
            val rotatedArrow = Bitmap.createBitmap(arrow, 0, 0, arrow.width , arrow.height, matrix, true)
            rotatedArrow?.let {
                contentView.setImageViewBitmap(R.id.arrow, it)
            }

            contentView.setTextViewText(R.id.title, this.push.title)
            contentView.setTextViewText(R.id.body, this.push.body)

            // The icon container is shown only when the large icon was downloaded; otherwise it
            // keeps the layout's own visibility.
            largeIcon?.let {
                contentView.setImageViewBitmap(R.id.large_icon, it)
                contentView.setViewVisibility(R.id.icon_content, View.VISIBLE)
            }

            // The same view object serves as both the shade view and the heads-up view, so they
            // look identical.
            builder?.setCustomContentView(contentView)
            builder?.setCustomHeadsUpContentView(contentView)
        } catch (e: Exception){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "customBasic: " + e.localizedMessage)?.writeLog()
        }
    }

    /**
     * Full width notification
     * @param builder
     * @param image
     */
    fun customFullWidth(builder: NotificationCompat.Builder?, image: Bitmap?) {

        try {
            // Shows only the downloaded image, with no title or body; a null image leaves the
            // layout's default image slot.
            val contentView = RemoteViews(context?.packageName, R.layout.notification_custom_full_width)
            image?.let {
                contentView.setImageViewBitmap(R.id.image, it)
            }
            builder?.setCustomContentView(contentView)
            builder?.setCustomHeadsUpContentView(contentView)
        } catch (e: Exception){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "customFullWidth: " + e.localizedMessage)?.writeLog()
        }
    }

    /**
     * Half width notification
     * @param builder
     * @param color
     * @param image
     */
    fun customHalfWidth(builder: NotificationCompat.Builder?, color: String?, image: Bitmap?) {
        try {
            // Same header and text as customBasic, plus the main image, for pushes whose layout is
            // half_width.
            val contentView = RemoteViews(context?.packageName, R.layout.notification_custom_half_width)

            smallIcon?.let {
                contentView.setImageViewBitmap(R.id.small_icon,
                    it
                )
            }
            if(appInfo != null) contentView.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo!!))
            contentView.setTextColor(R.id.app_name, Color.parseColor(color))

            if(Build.VERSION.SDK_INT > 23){
                contentView.setBoolean(R.id.time, "setShowRelativeTime", true)
                contentView.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val time = SimpleDateFormat("HH:mm").format(Date())
                contentView.setTextViewText(R.id.sendMoment, time)
            }

            val arrow = ImageUtils.tintBitmap(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up), color)
            val matrix = Matrix().apply {
                postRotate(180f)
            }
            val rotatedArrow = Bitmap.createBitmap(arrow, 0, 0, arrow.width , arrow.height, matrix, true)
            rotatedArrow?.let {
                contentView.setImageViewBitmap(R.id.arrow, it)
            }

            contentView.setTextViewText(R.id.title, this.push.title)
            contentView.setTextViewText(R.id.body, this.push.body)
            image?.let {
                contentView.setImageViewBitmap(R.id.image, it)
            }
            builder?.setCustomContentView(contentView)
            builder?.setCustomHeadsUpContentView(contentView)
        } catch (e: Exception){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "customHalfWidth: " + e.localizedMessage)?.writeLog()
        }
    }

    /**
     * Custom view builder
     * @param builder
     * @param image
     * @param color
     */
    fun setImageComposition(builder: NotificationCompat.Builder?, image: Bitmap?, color: String?) {
        try {
            // Builds the expanded (big) view: the header, title, body, optional large icon, image
            // and up to two buttons.
            val contentView = RemoteViews(context?.packageName, R.layout.notification_custom_big_content)

            smallIcon?.let {
                contentView.setImageViewBitmap(R.id.small_icon,
                    it
                )
            }

            if(appInfo != null) contentView.setTextViewText(R.id.app_name, pm?.getApplicationLabel(appInfo!!))
            contentView.setTextColor(R.id.app_name, Color.parseColor(color))
            if(Build.VERSION.SDK_INT > 23){
                contentView.setBoolean(R.id.time, "setShowRelativeTime", true)
                contentView.setLong(R.id.time, "setTime", System.currentTimeMillis())
            } else {
                val time = SimpleDateFormat("HH:mm").format(Date())
                contentView.setTextViewText(R.id.sendMoment, time)
            }
            // The arrow is tinted but not rotated here, so the expanded view shows it pointing up.
            val arrow: Bitmap? = ImageUtils.tintBitmap(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_up), color)

            arrow?.let {
                contentView.setImageViewBitmap(R.id.arrow, it)
            }

            contentView.setTextViewText(R.id.title,push.title)
            contentView.setTextViewText(R.id.body,push.body)
            largeIcon?.let {
                contentView.setImageViewBitmap(R.id.large_icon, it)
                contentView.setViewVisibility(R.id.icon_content, View.VISIBLE)
            }
            // The image is set even when null, which clears the slot in the layout.
            contentView.setImageViewBitmap(R.id.image, image)

            builder?.setCustomBigContentView(contentView)
            // BigPictureStyle is set without a picture; the custom big content view supplies what
            // is shown when expanded.
            builder?.setStyle(NotificationCompat.BigPictureStyle())

            // At most two buttons are drawn. Request codes 1 and 2 match those used for the
            // standard actions in showNotification, so both paths get PendingIntents with the same
            // request codes from getIntent.
            push.buttons?.let {
                if(it.isNotEmpty()) {
                    contentView.setViewVisibility(R.id.buttons_content, View.VISIBLE)
                    contentView.setViewVisibility(R.id.button1, View.VISIBLE)
                    contentView.setTextViewText(R.id.text_button1, it[0].label)
                    contentView.setTextColor(R.id.text_button1, Color.parseColor(color))
                    contentView.setOnClickPendingIntent(
                        R.id.button1,
                        getIntent(it[0].action, 1)
                    )

                    if (it.size > 1) {
                        contentView.setViewVisibility(R.id.button2, View.VISIBLE)
                        contentView.setTextViewText(R.id.text_button2, it[1].label)
                        contentView.setTextColor(R.id.text_button2, Color.parseColor(color))
                        contentView.setOnClickPendingIntent(
                            R.id.button2,
                            getIntent(it[1].action, 2)
                        )
                    }
                }
            }
        } catch (e: Exception){
            this.log!!.e(PushErrorCode.PUSH_RECEPTION_ERROR + "setImageComposition: " + e.localizedMessage)?.writeLog()
        }
    }

    /**
     * Show notification
     * @param context
     */
    @SuppressLint("all")
    open fun showNotification(context: Context){
        // Context and log must be assigned before anything else; every helper and getIntent read
        // them from these fields.
        this.context = context
        this.log = Log(TAG, context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var hexColor: String? = null
        try {
            pm = context.packageManager
            // A missing package or meta-data is logged and skipped, leaving both manifest ids at 0
            // so the defaults apply.
            appInfo = pm?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = AppUtils.getAppMetada(context)
            if (bundle != null) {
                colorManifest = bundle.getInt("oblazo.color")
                iconManifest = bundle.getInt("oblazo.icon")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)?.writeLog()
        } catch (e: NullPointerException) {
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)?.writeLog()
        }
        try {

            // Before API 26 there are no channels: the channel id passed is ignored, and sound,
            // vibration and lights are set on the builder itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder = NotificationCompat.Builder(context, "")
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                builder?.setSound(soundUri)
                builder?.setVibrate(longArrayOf(100, 300))
                builder?.setLights(Color.GREEN, 300, 100)
            } else{
                // On API 26 and up, sound, vibration and lights come from the channel.
                // Re-registering the same channel id on every push does not reset settings the
                // user has changed.
                val channel: NotificationChannel? = createChannel()
                if(channel != null) {
                    notificationManager.createNotificationChannel(channel)
                    builder = NotificationCompat.Builder(context, channel.id).apply { setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL) }
                }
            }

            // hexColor holds the accent color as text, for parseColor and tintBitmap in the
            // helpers. A resolvable manifest color replaces both it and the builder color; a
            // missing resource is logged and the default is kept.
            hexColor = context.resources.getString(R.color.colorNotificationDefault)
            builder?.setColor(ContextCompat.getColor(context, R.color.colorNotificationDefault))
            if (this.colorManifest != 0) {
                try{
                    hexColor = context.resources.getString(this.colorManifest)
                    builder?.setColor(ContextCompat.getColor(context, this.colorManifest))
                } catch(e: Resources.NotFoundException){
                    this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)?.writeLog()
                }
            }

            // The status bar takes the icon as a resource id. The custom layouts need a bitmap, so
            // a tinted copy is kept in smallIcon.
            if (this.iconManifest != 0) {
                smallIcon = ImageUtils.tintBitmap(BitmapFactory.decodeResource(context.resources, this.iconManifest), hexColor)
                builder?.setSmallIcon(this.iconManifest)
            } else {
                smallIcon = ImageUtils.tintBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_foreground), hexColor)
                builder?.setSmallIcon(R.mipmap.ic_launcher_foreground)
            }


            // Downloaded on the calling thread; any failure gives null, and then no large icon is
            // set here or in the layouts.
            if(this.push.icon != null){
                this.largeIcon = getImage(push.icon)
            }

            largeIcon?.let {
                builder?.setLargeIcon(it)
            }

            builder?.setContentTitle(push.title)
            builder?.setContentText(push.body)

            // Auto-cancel follows isDestroy. A content tap intent, with request code 0, is
            // attached only when isDestroy is true, so otherwise tapping the body has no intent
            // set here.
            push.action?.let {
                builder?.setAutoCancel(it.isDestroy)
                if (it.isDestroy) {
                    builder?.setContentIntent(getIntent(it, 0))
                }
            }

            // Only the first two buttons become actions, with no icon and request codes 1 and 2.
            push.buttons?.let {
                if(it.isNotEmpty()) {
                    builder?.addAction(NotificationCompat.Action.Builder(0, it[0].label, getIntent(it[0].action, 1)).build())
                    if (it.size > 1) {
                        builder?.addAction(NotificationCompat.Action.Builder(0, it[1].label, getIntent(it[1].action, 2)).build())
                    }
                }
            }

            val image: Bitmap? =  if(push.image != null){
                getImage(push.image)
            } else null
            // With an image, the collapsed view is customBasic when the saved basic layout is
            // custom, else BigPictureStyle. Then half_width or full_width replaces the collapsed
            // view; otherwise custom layouts get the expanded composition. E.g. basic custom with
            // layout half_width: customBasic runs, then customHalfWidth overwrites it, and
            // setImageComposition is skipped.
            if (image != null) {
                val layoutBasic = PushPreferenceUtils.getLayoutBasic(context)
                if(layoutBasic == LayoutBasic.custom) {
                    customBasic(builder, hexColor)
                } else {
                    builder?.setStyle(NotificationCompat.BigPictureStyle()
                        .bigPicture(image)
                        .setSummaryText(push.body)
                        .bigLargeIcon(largeIcon))
                }
                if (this.push.layout == Layout.half_width) {
                    customHalfWidth(builder, hexColor, image)
                } else if (this.push.layout == Layout.full_width) {
                    customFullWidth(builder, image)
                } else if (this.push.layout == Layout.custom || layoutBasic == LayoutBasic.custom) {
                    setImageComposition(builder, image, hexColor)
                }
            } else {
                // Without an image, the expanded view shows the full body as text.
                builder?.setStyle(NotificationCompat.BigTextStyle().bigText(push.body))
            }

            // Frames are downloaded before posting, even for silent pushes that are never shown.
            val gif: Array<Bitmap?>? = this.getGif(this.push.gif)
            // PRIORITY_MAX governs heads-up display only before API 26; afterwards the channel
            // importance decides.
            builder?.setPriority(NotificationCompat.PRIORITY_MAX)
            // A non-disposable push is made ongoing, so the user cannot swipe it away.
            if(!this.push.isDisposable){
                builder?.setOngoing(true)
            }

            // A silent push is fully built but never posted, so its gif is not animated either.
            if(!this.push.silent){
                notificationManager.notify(push.id, builder?.build())
                // Animation starts only after the first post and only with at least one frame;
                // startGif checks active notifications to decide when to stop.
                if (gif != null && gif.isNotEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    this.startGif(notificationManager, builder, gif)
                }
            }
        } catch (e: Exception) {
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + " showNotification: " + e.localizedMessage)?.writeLog()
        }
    }

    /**
     * @param builder
     */
    @SuppressLint("all")
    fun updateImage(builder: NotificationCompat.Builder?, image: Bitmap?) {
        try {
            // Replaces the picture for each gif frame. When a custom big view exists, the frame is
            // also written into that view's image slot.
            builder?.setStyle(NotificationCompat.BigPictureStyle()
                .bigPicture(image)
                .bigLargeIcon(largeIcon))
            builder?.bigContentView?.setImageViewBitmap(R.id.image, image)
        } catch (e: Exception){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "updateImage: " + e.localizedMessage)?.writeLog()

        }
    }

    /**
     * IF IMPORTANCE_DEFAULT vibrate sound
     * IF IMPORTANCE_LOW dont vibrate dont sound
     * IF IMPORTANCE_HIGH vibrate sound heads-up
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel? {

        // The id is always "default", so every push shares one channel. Its importance, lights and
        // vibration are fixed by the first creation, and later calls can only update the name.
        val channel = NotificationChannel(
            DEFAULT_CHANNEL_ID,
            channelName ?: appInfo?.let { pm?.getApplicationLabel(it) } ?: DEFAULT_CHANNEL_ID,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        channel.enableLights(true)
        channel.lightColor = Color.GREEN
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.vibrationPattern = longArrayOf(100, 300)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        return channel
    }

    /**
     * @param url
     */
    fun  decodeGif(url: String?) : Array<Bitmap?>? {
        // A failed open is logged and leaves the stream null, which yields an empty array rather
        // than null.
        var inputStream: InputStream? = null
        try {
             inputStream = URL(url).openStream()
        } catch (e: IOException){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "decodeGif: " + e.localizedMessage)?.writeLog()
        }
        var framesBitmaps: Array<Bitmap?>? = null
        try{
            if(inputStream != null) {
                val gifDecoder = GifDecoder()
                gifDecoder.read(inputStream, 0)
                val n: Int = gifDecoder.frameCount
                // One slot per frame. If decoding throws midway, the array keeps the frames done
                // so far and null in the rest, and startGif later passes those nulls to
                // updateImage.
                framesBitmaps = arrayOfNulls(n)
                var i = 0
                while (i < n) {
                    // advance must come before nextFrame, so each pass moves the decoder to the
                    // frame that is then stored.
                    gifDecoder.advance()
                    framesBitmaps[i] = Bitmap.createBitmap(gifDecoder.nextFrame)
                    i++
                }
            } else{
                framesBitmaps = arrayOfNulls(0)
            }
        } catch (e: Exception){
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "decodeGif: " + e.localizedMessage)?.writeLog()
        }
        return framesBitmaps
    }

    /**
     * @param gif(URL de la imagen)*/
    fun getGif(gif: ArrayList<String>?) : Array<Bitmap?>? {
        // A null or empty list gives null. A single URL ending in ".gif" is decoded into frames.
        // Any other list is fetched as one still per URL, e.g. two png URLs give a two-element
        // array, with null where a download failed.
        var bitmaps: Array<Bitmap?>? = null

        if (gif != null) {
            try {
                if (gif.size > 0) {
                    if (gif.size == 1 && gif[0]?.endsWith(".gif")!!) {
                        val decodeImgs = decodeGif(gif[0])
                        bitmaps = decodeImgs
                    } else {
                        bitmaps = arrayOfNulls(gif.size)
                        for (i in 0 until gif.size) {
                            bitmaps[i] = getImage(gif[i])
                        }
                    }
                }
            } catch (e: Exception) {
                this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "getGif: " + e.localizedMessage)?.writeLog()
            }
        }
        return bitmaps
    }

    /**
     * @param url
     */
    fun  getImage(url: String?) : Bitmap? {
        // Returns null for a null URL, a failed download or data BitmapFactory cannot decode; use
        // closes the stream either way.
        try {
            if(url!= null) {
                val inputStream: InputStream = URL(url).openStream()
                return inputStream.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception){
            try {
                this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "getImage: " + e.localizedMessage)?.writeLog()
            } catch (e: Exception){
                this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "getImage: " + e.localizedMessage)?.writeLog()
            }
        }

        return null
    }

    /**
     * Obtener el Intent/PendingIntent en base a una acción
     * @param action
     * @param clickedButton
     */
    open fun getIntent(action: PushAction?, clickedButton: Int): PendingIntent? {
        // Returns null when showNotification has not set the context, when the action is null, or
        // when the action yields no intent.
        try {
            val context = this.context
            if (context != null) {
                val actionIntent: Intent? = action?.getIntent(context)
                if(actionIntent!= null && action!= null) {
                    // add push info
                    if(action.type == CoreAction.Type.APP || action.type == CoreAction.Type.WEBVIEW) {
                        // Only APP and WEBVIEW actions receive the serialized push as an extra.
                        actionIntent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString())
                    }
                    // Create statistics intent
                    val stats = Intent(context, HiddenActivity::class.java)
                    stats.putExtra("StatisticService.EXTRA_APP_KEY", CorePreferenceUtils.getAppKey(context))
                    stats.putExtra("StatisticService.EXTRA_PUSH_ID", push.id)
                    stats.putExtra("StatisticService.EXTRA_SENDING_ID", push.sendingId)
                    stats.putExtra("StatisticService.EXTRA_CAMPAIGN_ID", push.campaignId)
                    // Journey ids of 0 are treated as absent and left out of the extras.
                    if(push.journeyStateId != 0) stats.putExtra("StatisticService.EXTRA_JOURNEY_STATE_ID",push.journeyStateId)
                    if(push.cjCurrentStateId != 0) {
                        stats.putExtra("StatisticService.EXTRA_CJ_CURRENT_STATE_ID",push.cjCurrentStateId)
                    }
                    if(push.journeyExecution != 0) stats.putExtra("StatisticService.EXTRA_JOURNEY_EXECUTION",push.journeyExecution)
                    stats.putExtra("StatisticService.EXTRA_CLICKED_BUTTON", clickedButton)
                    stats.putExtra("StatisticService.EXTRA_INTENT_ACTION", actionIntent)
                    // add topics (open with topics)
                    if (action.topics!= null && action.topics!!.isNotEmpty()) {
                        stats.putExtra("StatisticService.EXTRA_ACTION_TOPICS", action.topicsToString())
                    }
                    // The parent stack is added so that back navigation from HiddenActivity
                    // follows its declared parents.
                    val stackBuilder = TaskStackBuilder.create(context).apply { addNextIntentWithParentStack(stats) }
                    return if(action.isDestroy){
                        // Request code push.id*10+clickedButton keeps content and buttons apart,
                        // e.g. id 42 gives 420, 421 and 422, so FLAG_UPDATE_CURRENT does not
                        // overwrite one tap's extras with another's.
                        stackBuilder.getPendingIntent(push.id * 10 + clickedButton, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
                    } else {
                        // When the action does not destroy the notification, a PendingIntent over
                        // an empty Intent with request code 0 is returned instead, and the
                        // statistics intent is not used.
                        PendingIntent.getActivity(context, 0, Intent(), IntentUtils.getPendingIntentFlags(0))
                    }
                }
            }
        } catch (e: Exception) {
            this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + " getIntent: " + e.localizedMessage)?.writeLog()
        }
        return null
    }

    companion object {
        /**
         * Every push uses this single channel id, which createChannel also uses as its last-resort
         * name.
         */
        private const val DEFAULT_CHANNEL_ID = "default"
        private const val TAG = "[IND]PushNotification"
    }

    /**
     * Start thread for animating gif
     * @param notificationManager
     * @param builder
     * @param gif
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun startGif(notificationManager: NotificationManager, builder: NotificationCompat.Builder?, gif: Array<Bitmap?>) {
        // Runs on its own thread because it sleeps between frames. It edits the builder that
        // showNotification posted, so no other code should reuse that builder while the loop runs.
        val gifThread = Thread(Runnable {
            // Loops through the frames while the notification is still shown
            try {
                val size = gif.size
                // Sound, vibration and lights are cleared, and alert-once is set, so each re-post
                // for a new frame updates the notification without alerting again.
                builder?.setSound(null)
                builder?.setVibrate(LongArray(0))
                builder?.setLights(Color.TRANSPARENT, 0, 0)
                builder?.setOnlyAlertOnce(true)
                var element = 0
                do {
                    // Checked on every pass, so the loop exits once the notification is no longer
                    // active.
                    val activeNotifications = notificationManager.activeNotifications
                    // The animation runs only while an active notification has this push's
                    // id. Once it is dismissed, the loop
                    // breaks and the thread ends.
                    if (activeNotifications.any { it.id == this.push.id }) {
                        updateImage(builder, gif[element])
                        notificationManager.notify(this.push.id, builder?.build())
                        // The index wraps to 0 after the last frame, e.g. with 3 frames it shows
                        // 0, 1, 2, 0 and so on, every 2 seconds.
                        element++
                        if (element > size - 1) {
                            element = 0
                        }
                        try {
                            Thread.sleep(2000)
                        } catch (e2: InterruptedException) {
                            this.log?.d("Gif -> sleep failure")?.writeLog()
                        }
                    } else {
                        break
                    }
                } while (true)

            } catch (e: Exception) {
                this.log?.e(PushErrorCode.PUSH_RECEPTION_ERROR + "startGif: " + e.localizedMessage)?.writeLog()
            }
        })
        gifThread.start()
    }
}
