/*
 * Configures, loads, shows, collapses and tears down Google Ad Manager banner views. loadAdRequest
 * puts the sizes on the view, builds a request with position, time-of-day, station, placement and
 * page-type targeting, and starts the load. Its listener feeds applyAdVisibility, which expands
 * the view when an ad arrives and collapses it to zero height when loading fails.
 */
package com.dorroria.europafmradio.extension

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.extension.stripDiacritics
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.Calendar
import java.util.TimeZone
import timber.log.Timber

/**
 * A visible view wraps its content. Standalone, floor and home-header ads get no margins, and
 * every other type gets spacing_24 above and below. A hidden view is collapsed to height 0 with no
 * margins, and completion runs only on the visible path.
 */
fun AdManagerAdView.applyAdVisibility(visible: Boolean, type: AdTypeEnum, completion: (() -> Unit)?) {
    if (visible) {
        when (type) {
            AdTypeEnum.STANDALONE, AdTypeEnum.FLOOR_AD, AdTypeEnum.HOME_HEADER -> {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setMargins(0, 0, 0, 0)
                }
            }

            else -> {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    val verticalMargin =
                        context.resources.getDimensionPixelSize(R.dimen.spacing_24)
                    setMargins(0, verticalMargin, 0, verticalMargin)
                }
            }
        }
        completion?.invoke()
    } else {
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, 0, 0, 0)
            height = 0
        }
    }
}

/**
 * The view is taken out of a ViewGroup parent when it has one and its tag is cleared before
 * destroy(). A view without a ViewGroup parent is still destroyed.
 */
fun AdManagerAdView.destroyAdView() {
    if (parent is ViewGroup) {
        (parent as ViewGroup).removeView(this)
    }
    tag = null
    destroy()
}

/** The same, for callers that pass the view as the argument. */
@JvmName("destroyAdViewOf")
fun destroyAdView(adView: AdManagerAdView) = adView.destroyAdView()

fun AdManagerAdView.loadAdRequest(
    type: AdTypeEnum,
    adSizes: Array<AdSize>,
    contentUrl: String?,
    position: Int = 1,
    radioName: String? = null,
    pageType: String = ImaPageTypesEnum.OTHER_PAGE.value,
    completion: (() -> Unit)? = null
) {
    Timber.d(
        "loadAdRequest called with:\n" +
        "Type: $type\n" +
        "Sizes: ${adSizes.joinToString { it.toString() }}\n" +
        "Station Name: ${radioName ?: null}\n" +
        "Content URL: ${contentUrl ?: null}\n" +
        "Ad Position: $position\n" +
        "Page Type: $pageType\n" +
        "Completion Callback: ${completion?.let { "Provided" } ?: null}"
    )
    // AD MANAGER
    val adManagerRequest = AdManagerAdRequest.Builder()
    // Ad size
    setAdSizes(*adSizes)
    // Position & Type
    adManagerRequest.addCustomTargeting("pos", when (type) {
        AdTypeEnum.FLOOR_AD -> "floor_ad"
        else -> {
            // Non-floor ads get a label built from size and position. With position 2, sizes that
            // contain MEDIUM_RECTANGLE give "roba2", and other sizes give "middle2".
            val size = if (adSizes.contains(AdSize.MEDIUM_RECTANGLE)) "roba" else "middle"
            "$size$position"
        }
    })

    // GAMBLING CUSTOM COMPORTAMIENTO ESPECIFICO
    val userTimeZone = TimeZone.getDefault().id
    // The hour is read in the device zone when that zone is Atlantic/Canary, and in Europe/Madrid
    // otherwise. At 03:30 the hour is 3 and the gambling value is "true"; at 05:00 the hour is 5
    // and the value is "false".
    val currentTimeInSpain = Calendar.getInstance(
        if (userTimeZone == "Atlantic/Canary")
            TimeZone.getDefault()
        else
            TimeZone.getTimeZone("Europe/Madrid")
    ).get(Calendar.HOUR_OF_DAY)
    adManagerRequest.addCustomTargeting(
        "gambling",
        if (currentTimeInSpain in 1..4) "true" else "false"
    )

    // Content url
    adManagerRequest.setContentUrl(
        if (contentUrl.isNullOrBlank() || contentUrl.isEmpty())
            "https://www.radio.example"
        else contentUrl
    )

    // Radio station
    radioName?.let {
        // Spaces become underscores before stripDiacritics runs, so "Radio Uno" is sent as
        // "Radio_Uno" after that step.
        adManagerRequest.addCustomTargeting("emisora", it.replace(" ", "_").stripDiacritics())
    }

    adManagerRequest.addCustomTargeting("plcmt", "1")

    // CMP
    if (ConsentMgr.consentGiven == true) {
        // The consent string is sent as the publisher-provided ID only when consent is explicitly
        // true and the string is non-null.
        val consent = ConsentMgr.consentString
        if (consent != null)
            adManagerRequest.setPublisherProvidedId(consent)
    }

    // Page type
    adManagerRequest.addCustomTargeting("tipo_pagina", pageType)

    adListener = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            // No-fill results are not logged, but every failure still collapses the view, and any
            // exception from collapsing it is ignored.
            if (error.code != AdRequest.ERROR_CODE_NO_FILL)
                logErrorWithOptionalMessage(exception = Exception(), message = "Ads failed to load, errorCode = ${error.code}")
            try {
                this@loadAdRequest.applyAdVisibility(false, type, null)
            } catch (_: Exception) { }
        }
        override fun onAdLoaded() {
            super.onAdLoaded()
            this@loadAdRequest.applyAdVisibility(true, type, completion)
        }
    }

    // The listener is assigned before this call so that this load's callbacks reach it.
    loadAd(adManagerRequest.build())
}
