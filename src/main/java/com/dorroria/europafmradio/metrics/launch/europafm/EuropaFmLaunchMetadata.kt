/*
 * Builds page-launch tracking data in a map owned by each instance. The init block writes fixed
 * app, device, session and consent values. When page metrics are present, it also turns the page
 * URL path into up to three page levels. It then picks the deepest applicable level as the page
 * name. The previous page name comes from EuropaFMLaunchMgr.cachedSource, and init overwrites it
 * each time an instance with page metrics is built. Because of that shared cache, the order in
 * which instances are built decides key 9.
 */
package com.dorroria.europafmradio.metrics.launch.europafm

import android.os.Build
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.shared.extension.isApplicable
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.TimeUtils
import timber.log.Timber

class EuropaFmLaunchMetadata(
    builder: Builder
) {
    /**
     * Holds the page metrics URL, and stays null when no page metrics were given.
     */
    var pageId: String? = null

    val metadata = HashMap<String, String>()

    /**
     * The raw key is tried first, which lets unprefixed entries such as "cm.ssf" be read. For
     * numbered keys the prop form is found before the evar form, and both hold the same value.
     */
    fun getMetadataValue(key: String): String? =
        metadata[key] ?: metadata["prop$key"]
        ?: metadata["evar$key"]

    // deepest applicable page level, from 5 down to 1
    fun getTrackingPage(): String = getMetadataValue(
        "5"
    )?.takeIf { it.isApplicable() }
        ?: getMetadataValue(
            "4"
        )?.takeIf { it.isApplicable() }
        ?: getMetadataValue(
            "3"
        )?.takeIf { it.isApplicable() }
        ?: getMetadataValue(
            "2"
        )?.takeIf { it.isApplicable() }
        ?: getMetadataValue(
            "1"
        )?.takeIf { it.isApplicable() }
        ?: "no aplica"


    /**
     * Writes the same way as the audio metadata class: evar always, prop only for keys in
     * PROP_KEYS. A later write to the same key replaces the earlier one.
     */
    fun putMetadata(key: String, value: String) {
        if (key in EuropaFmPlayerConstants.PROP_KEYS) {
            metadata["prop$key"] = value
        }
        metadata["evar$key"] = value
    }


    init {

        // With the defaults this is "europafmApp:Android". It fills keys 1 and 2 and is also the
        // prefix for every page-path level.
        val app = "${builder.app}:${builder.domain}"

        putMetadata("1", app)

        putMetadata("2", app)

        putMetadata("6", "Entretenimiento")

        putMetadata("10", "europafm".lowercase())

        // Spaces are removed, so "My App" becomes "MyApp".
        putMetadata("11", builder.appName.replace(" ", ""))

        putMetadata("12", builder.launchVersion)

        putMetadata("17", builder.sourceMedia.value)

        // The Android Auto flag swaps both key 19 and key 40 for "carPlay".
        putMetadata("19", if (builder.androidAuto) "carPlay" else "App Mobile")

        putMetadata("20", builder.entryPoint)

        putMetadata("24", builder.pageName)

        putMetadata("40", if(!builder.androidAuto) builder.platformType else "carPlay")

        // True gives "New" and false gives "Repeat".
        putMetadata("51", builder.newSession.takeIf { it }?.let {
            "New"
        } ?: "Repeat")

        putMetadata("52", (builder.loginStatus ?: "no informado"))

        // Uses the wall-clock time at construction, formatted as date and time joined by a pipe.
        val dateTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd|HH:mm")
        putMetadata("56", dateTime)

        putMetadata("73", (Build.MANUFACTURER ?: "no aplica"))
        putMetadata("74", (Build.MODEL ?: "no aplica"))
        putMetadata("75", (Build.VERSION.RELEASE ?: "no aplica"))


        putMetadata("96", builder.contentSection)

        putMetadata("100", builder.appVersion)

        putMetadata("132", builder.contentGroup)

        // DMP Id
        builder.dmpConsent?.let{
            putMetadata("72", it)
            // The consent string is also stored under the unprefixed key "cm.ssf", which
            // getMetadataValue finds through its raw lookup.
            metadata["cm.ssf"] = it
        }

        Timber.i("init with AndroidAuto ${builder.androidAuto}")


        builder.pageMetrics?.let { pageMetrics ->
            pageId = pageMetrics.url

            // For URL "/radio/shows/morning/", levels 3, 4 and 5 get ":radio", ":radio:shows" and
            // ":radio:shows:morning" after the app prefix. A shorter URL such as "/radio" yields
            // "no aplica" for levels 4 and 5, and those are filtered out rather than stored.
            listOf(
                "3" to buildPathPage(2, app, pageId),
                "4" to buildPathPage(3, app, pageId),
                "5" to buildPathPage(4, app, pageId),
            )
                .filterNot { it.second == "no aplica" }
                .forEach { putMetadata(it.first, it.second) }



            putMetadata("8", (pageMetrics.pageTitle.trim()))
            pageMetrics.referrer?.let {
                putMetadata("26", when (pageMetrics.source) {
                    null -> it.trim()
                    else -> "${it.trim()} - ${pageMetrics.source?.trim()}"
                })
            }

            // Reads levels 5 down to 1 from what has been written so far, so this must run after
            // keys 3 to 5 are put.
            val launchPageName = getTrackingPage()
            putMetadata("7", launchPageName)

            // Key 9 is set only when a cached name exists and differs from this page's name. The
            // cache is then updated so the next instance sees this page.
            EuropaFMLaunchMgr.cachedSource?.takeIf { it != launchPageName }?.let {
                putMetadata("9", it)
            }
            EuropaFMLaunchMgr.cachedSource = launchPageName
        }
    }


    data class Builder(
        // engine
        val domain: String = "Android",
        val app: String = "europafmApp",
        val appName : String,
        val appVersion: String,
        val launchVersion: String = "1.11.4",
        val platformType: String = "APP Android",

        ){

        /**
         * Passes the default domain and app explicitly and leaves launchVersion and platformType
         * at their defaults.
         */
        constructor(appName: String, appVersion: String) : this("Android", "europafmApp", appName, appVersion)

        var pageName = "no aplica"
        var androidAuto: Boolean = false

        // content
        var pageMetrics: RadioPageMetrics? = null

        var contentSection = "no informado"
        var contentGroup = "no informado"

        // dmp
        var dmpConsent : String? = null

        /**
         * True stores "0" and false stores "1". Null leaves any earlier value in place.
         */
        fun updateDmpConsent(value: Boolean?) {
            value?.let {
                Timber.i("updateDmpConsent")
                dmpConsent = if(it) "0" else "1"
            }
        }

        //source
        var sourceMedia = SourceMedia.ORGANIC

        var entryPoint: String = "home"

        //core
        var loginStatus : String? = null

        var newSession = true

        var marketingCloudId: String? = null

        var advertisingId: String? = null
    }

    companion object {
        // joins the first pos - 1 path segments after the leading one onto the prefix
        @JvmStatic
        fun buildPathPage(pos: Int, prefix: String, path: String?): String =
            path
                ?.split("/")
                ?.run {
                    // Drops trailing empty segments, so a trailing slash does not add a level. If
                    // every segment is empty, the list becomes empty and every pos of 1 or more
                    // yields "no aplica". Index 0, the empty segment before a leading slash, is
                    // never appended because the range starts at 1.
                    subList(0, indexOfLast { it.isNotEmpty() } + 1)
                        .toTypedArray()
                }
                ?.let { fields ->
                    if (pos > fields.size) {
                        "no aplica"
                    } else {
                        ((1 until pos)
                            .takeWhile { it < fields.size }
                            .fold(StringBuilder(prefix)) { acc, it ->
                                acc.append(":")
                                acc.append(fields[it])
                                acc
                            })
                            .toString()
                    }
                }
                ?: "no aplica"
    }
}
