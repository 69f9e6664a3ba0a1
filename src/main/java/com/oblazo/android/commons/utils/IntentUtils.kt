package com.oblazo.android.commons.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents the push, in-app and inbox actions open. Every intent starts a new task, since the SDK
 * starts them from services and notifications.
 */
object IntentUtils {

    @JvmStatic
    fun getOpenURLIntent(url: String?): Intent? =
        url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    @JvmStatic
    fun getCallIntent(phone: String?): Intent? =
        phone?.let { Intent(Intent.ACTION_CALL, Uri.parse("tel:$it")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    /** Opens the store page of the package [market], or of this app when it is null. */
    @JvmStatic
    fun getMarketIntent(context: Context, market: String?): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${market ?: context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun getShareIntent(context: Context, text: String?): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
            null
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** The activity named [activityName], or the app's launch activity when none is named. */
    @JvmStatic
    fun getAppIntent(context: Context, activityName: String?): Intent? =
        (if (activityName != null) Intent().setClassName(context, activityName)
        else context.packageManager.getLaunchIntentForPackage(context.packageName))
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** [flags] plus FLAG_IMMUTABLE (API 23, the minimum), which Android 12 requires of every PendingIntent. */
    @JvmStatic
    fun getPendingIntentFlags(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE

    /** Opens the wallet pass at the address [wallet]. */
    @JvmStatic
    fun getWalletIntent(context: Context, wallet: String?): Intent? = getOpenURLIntent(wallet)
}
