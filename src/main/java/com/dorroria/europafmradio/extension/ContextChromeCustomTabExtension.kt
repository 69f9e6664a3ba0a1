/*
 * Opens a URL in a Custom Tab styled for the app and reports whether the launch succeeded. The URL
 * first gets a platform query parameter. The builder then receives a toolbar color, a close icon
 * and a share action button, and each icon is converted from a drawable to a bitmap. Before
 * launch, the intent is pinned to Chrome when it is installed, otherwise to whatever package
 * getCustomTabsPackage reports for the final URL.
 */
package com.dorroria.europafmradio.extension

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R
import com.dorroria.shared.extension.getCustomTabsPackage
import com.dorroria.shared.extension.isPackageInstalled

/**
 * Returns false only when launchUrl throws, so a caller can fall back to another way of opening
 * the page; shareText is put before the link in the share action's text.
 */
internal fun Context.openCustomTab(url: String, @Suppress("SameParameterValue") shareText: String?): Boolean {
    var isChromeOpened = true
    // The marker is joined with & when the URL already has a query, e.g. "a?x=1" becomes
    // "a?x=1&platform=android" while "a" becomes "a?platform=android".
    val customTabUrl =
        url + if (url.contains("?")) {
            "&platform=android"
        } else {
            "?platform=android"
        }
    val builderCustomTab =
        CustomTabsIntent.Builder().apply {
            // ORing with 0xFF000000 sets the alpha byte to fully opaque, so a translucent color
            // resource still gives a solid toolbar.
            val colorSchemeParams =
                CustomTabColorSchemeParams.Builder().setToolbarColor(
                    ContextCompat.getColor(
                        this@openCustomTab,
                        R.color.europa_fm_red
                    ).or(0xFF000000.toInt())
                ).build()
            setDefaultColorSchemeParams(colorSchemeParams)
        }
    AppCompatResources.getDrawable(this, R.drawable.external_brwoser_close)?.let {
        val w = it.intrinsicWidth
        val h = it.intrinsicHeight
        val bitmap: Bitmap? =
            if (it is BitmapDrawable) {
                if (it.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }

                if (w == it.bitmap.width && h == it.bitmap.height) {
                    it.bitmap
                } else {
                    Bitmap.createScaledBitmap(it.bitmap, w, h, true)
                }
            } else {
                // We need to convert the drawable to a bitmap, but we need to force its bounds
                // Save the original bounds first
                val oldBounds = it.bounds
                val left = oldBounds.left
                val top = oldBounds.top
                val right = oldBounds.right
                val bottom = oldBounds.bottom

                // Now create a bitmap and set it on a canvas drawable
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // A non-bitmap drawable only draws inside its bounds, so they are set to the full
                // bitmap size for drawing and put back afterwards, leaving the drawable as other
                // holders saw it.
                it.setBounds(0, 0, w, h)
                it.draw(Canvas(bitmap))

                // Reset the original bounds of the drawable
                it.setBounds(left, top, right, bottom)
                bitmap
            }
        if (bitmap != null) {
            builderCustomTab.setCloseButtonIcon(bitmap)
        }
    }

    AppCompatResources.getDrawable(this, R.drawable.ic_share)?.let {
        val bitmap = if (it is BitmapDrawable) {
            it.bitmap
        } else {
            val newBitmap = Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val shareCanvas = Canvas(newBitmap)
            it.setBounds(0, 0, shareCanvas.width, shareCanvas.height)
            it.draw(shareCanvas)
            newBitmap
        }

        // Tapping the share button sends this text through ACTION_SEND: shareText, the tagged URL,
        // then the default share title; a null shareText appears as the word null.
        val argIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "$shareText $customTabUrl ${getString(R.string.share_text_default_title)}")
        }
        val actionLabel = getString(R.string.content_description_share)

        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
        // code 0.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, argIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        builderCustomTab.setActionButton(bitmap, actionLabel, pendingIntent, false)
    }

    // The #app fragment is added only for URLs containing one fixed host, and this checked URL is
    // both the one launched and the one used to look up a Custom Tabs package.
    val checkUrl =
        if (customTabUrl.contains("www.radio.example")) {
            customTabUrl + "#app"
        } else {
            customTabUrl
        }

    val customTabsIntent = builderCustomTab.build()

    customTabsIntent.intent.setPackage(
        if (!isPackageInstalled("com.android.chrome")) {
            if (getCustomTabsPackage(checkUrl) != "") {
                getCustomTabsPackage(
                    checkUrl
                )
            } else {
                ""
            }
        } else {
            "com.android.chrome"
        }
    )

    try {
        customTabsIntent.launchUrl(this, Uri.parse(checkUrl))
    } catch (e: Exception) {
        isChromeOpened = false
    }
    return isChromeOpened
}
