/*
 * Routes page tracking to an overridable hook and sends action events through Adobe MobileCore.
 * Page calls pass through trackPageUnlessSkipped, which may drop one page, then the open
 * trackPage, which records the page and calls trackScreen; the base trackScreen sends nothing. The
 * companion's evars map and state are shared by every instance.
 */
package com.dorroria.shared.metrics.launch

import com.adobe.marketing.mobile.MobileCore
import com.dorroria.shared.extension.diacriticsRegex
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.disposables.CompositeDisposable
import java.text.Normalizer
import java.util.HashMap
import org.koin.core.component.KoinComponent

open class LaunchMgr : KoinComponent {

    protected val disposables = CompositeDisposable()
    var tracked: Boolean = false
    /**
     * When set, the next page without ignoreSkip is dropped and the flag cleared, so exactly one
     * page is skipped.
     */
    var skipNextTrack = false
    internal var currentPageMetrics: RadioPageMetrics? = null

    /**
     * Track page information: the page becomes the current one, and the subclass's [trackScreen]
     * sends it.
     */
    open fun trackPage(radioPageMetrics: RadioPageMetrics) {
        // State is set before trackScreen, so an override already sees this page as current.
        tracked = true
        currentPageMetrics = radioPageMetrics
        trackScreen(radioPageMetrics)
    }

    /**
     * Sends a page; does nothing here.
     */
    open fun trackScreen(radioPageMetrics: RadioPageMetrics) {
    }

    /** [trackPageUnlessSkipped] under the names the screens call it. */
    fun trackPage(radioPageMetrics: RadioPageMetrics, ignoreSkip: Boolean) =
        trackPageUnlessSkipped(radioPageMetrics, ignoreSkip)

    fun trackPageMetrics(radioPageMetrics: RadioPageMetrics, ignoreSkip: Boolean) =
        trackPageUnlessSkipped(radioPageMetrics, ignoreSkip)

    /** Tracks an action, with the consent answer for the consent event. */
    fun logLaunchEvent(launchEventValue: String, accepted: Boolean? = null) =
        logLaunchEvent(this, launchEventValue, accepted)

    /**
     * Only the AceptacionConsentimientos case reads the consent answer.
     */
    fun logLaunchEventWithConsent(event: String, consented: Boolean) = logLaunchEvent(event, consented)

    fun logEvent(launchEventValue: String) = logLaunchEvent(launchEventValue)

    /** Takes effect on the next page tracked. */
    fun setConsent(isGranted: Boolean) {
        // ConsentMgr is a singleton, so this affects every instance.
        ConsentMgr.consentGiven = isGranted
    }

    fun trackPageUnlessSkipped(radioPageMetrics: RadioPageMetrics, ignoreSkip: Boolean = false) {
        if (skipNextTrack && !ignoreSkip) {
            skipNextTrack = false
            return
        }
        // Calls the one-argument trackPage, so a subclass override of it still runs.
        trackPage(radioPageMetrics)
    }

    companion object {
        /**
         * While null, every put is skipped and trackAction receives null.
         */
        var evars: HashMap<String, String>? = null

        /** The last state sent, shared by every instance, so an unchanged page is not sent twice. */
        var lastTrackedState: Map<String, Any?>? = null

        @JvmStatic
        fun logLaunchEvent(
            mgr: LaunchMgr,
            launchEventValue: String,
            accepted: Boolean? = null,
        ) {
            val launchEventName = launchEventValue
            // Values written here stay in the map and ride along on later events; only evar67 is
            // removed.
            when (launchEventValue) {
                "Clickañadirafavoritos" -> evars?.put("evar21", "video:favoritos:lista")
                "ClickEnPlayerDirecto" -> evars?.put("evar21", "interaccion:click:playerdirecto")
                "ClickStartOver" -> evars?.put("evar21", "interaccion:ver:inicio")
                "ClickRowDestacado" -> evars?.put("evar67", "1:Destacado Home:no aplica:no aplica:no aplica:no aplica")
                "AceptacionConsentimientos" -> {
                    evars?.put("evar21", "interaccion:aceptacion_consentimientos")
                    accepted?.run {
                        // true gives evar72 0 and false gives 1; a null answer leaves any earlier
                        // value.
                        evars?.put("evar72", if (this) "0" else "1")
                    }
                }
                "ClickContinuarViendo" -> evars?.put("evar21", "interaccion:ver:continuar")
                "Clickcompartir" -> evars?.put("evar21", "interaccion:compartir:rrss")
            }
            MobileCore.trackAction(launchEventName, evars)
            if (launchEventValue == "ClickRowDestacado") {
                evars?.remove("evar67")
            }
        }

        fun slugify(text: String): String = text.slugify

        /**
         * Trims, turns each space into a hyphen, lowercases in the Spanish locale, applies NFD and
         * removes diacriticsRegex matches; ' Hora  Punta ' gives 'hora--punta' before the regex
         * step.
         */
        val String.slugify: String
            get() =
                Normalizer.normalize(
                    trim().replace(" ", "-").lowercase(TimeUtils.spainLocale),
                    Normalizer.Form.NFD
                ).replace(diacriticsRegex, "")
    }
}
