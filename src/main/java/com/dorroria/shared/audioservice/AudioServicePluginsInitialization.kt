/*
 * Builds the plugin objects and service config that the audio service needs for one playback: a
 * Conviva plugin, a FreeWheel ad-request plugin and a Launch metrics plugin, all from plain values
 * the caller passes in. The methods share no state and can be called in any order, and each call
 * returns a new object. The Conviva and ad factories return null when their gate fails (a blank
 * app name, or FreeWheel turned off), so callers must handle a missing plugin. The Launch plugin
 * and the config builder are always produced.
 */
package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.OmnitureVO
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.dorroria.shared.metrics.launch.entity.LiveOrder
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig
import com.devbrackets.android.exomedia.plugins.launch.LaunchData
import com.devbrackets.android.exomedia.plugins.vastreader.VastFreeWheelUrlBuilder
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader

object AudioServicePluginsInitialization {

    /**
     * Returns null when the app name is null, empty or blank, so no Conviva plugin exists without
     * one. Otherwise it wraps a fully built ConvivaConfig in the plugin.
     */
    fun createConvivaPlugin(
        sourceType: String
        , sourceUrl: String
        , customMetadata: HashMap<String, String> //custom metadata
        , advertisementMetadata: HashMap<String, String> //advertisement metadata
        , customerKey: String
        , liveReportUrl: String?
        , playerName: String
        , versionName: String
        , isLive: Boolean?
        , appName: String?
    ): PluginCreateConviva? {
        //Create ConvivaConfig parameters and plugin to inject
        if (appName.isNullOrEmpty() || appName.isBlank()) {
            return null
        }

        // The builder only holds values here: the version name and source URL are set on it and
        // read back into the ConvivaConfig constructor below, and the builder itself is never
        // returned.
        val convivaConfigBuilder =
            ConvivaConfig.Builder(
                customerKey,
                liveReportUrl,
                playerName,
                isLive.toString(),
                appName,
                null,
                customMetadata,
                advertisementMetadata,
                sourceType
            )

        convivaConfigBuilder.a = versionName
        convivaConfigBuilder.b = sourceUrl

        // isLive is nullable, so isLive.toString() gives "true", "false" or "null", and that same
        // string goes into both the builder and the config.
        val convivaConfig = ConvivaConfig(
            customerKey,
            liveReportUrl,
            null,
            playerName,
            convivaConfigBuilder.a,
            convivaConfigBuilder.b,
            null,
            "false",
            sourceType,
            customMetadata,
            isLive.toString(),
            appName,
            null,
            advertisementMetadata,
            "",
            "",
            null
        )
        return PluginCreateConviva(convivaConfig)
    }

    /**
     * Joins three query parts into one FreeWheel request URL (the ad parameters, the custom
     * key-values and a preroll slot) and pairs it with the live flag for the vast reader. Returns
     * null unless freewheelEnabled is true.
     */
    fun createVastReaderPlugin(
        userAdsConsent: String?,
        isLive: Boolean,
        audioIdentifier: String,
        adServerUrl: String,
        networkId: String,
        playerProfile: String,
        siteSection: String,
        applicationId: String,
        metrics: String,
        versionName: String,
        siteSectionIdFallback: String,
        videoAssetFallbackId: String,
        isContinuousPlay: Boolean,
        enableSltp: Boolean,
        enableNucr: Boolean,
        enableVicb: Boolean,
        enableFbad: Boolean,
        enableEmcr: Boolean,
        enableAeti: Boolean,
        fwContinuousPlay: Boolean,
        maxDuration: Double? = null,
        freewheelEnabled: Boolean,
        preRollsDuration: String,
        fwAdvertisingId: String?
    ): PluginCreateVastReader? {
        //Precondition
        if (!freewheelEnabled) {
            return null
        }

        // The store URL is built from the application id. It goes to the URL builder and is also
        // sent as the _fw_app_store_url key-value.
        val appStoreUrl = "https://play.google.com/store/apps/details?id=$applicationId"

        //Create vastFreeWheelUrlBuilder and plugin to inject for FreeWheel
        val vastFreeWheelUrlBuilder = VastFreeWheelUrlBuilder(
            adServerUrl,
            networkId,
            playerProfile,
            siteSection,
            isLive,
            audioIdentifier,
            maxDuration.toString(),
            applicationId,
            appStoreUrl,
            freewheelEnabled,
            false,
            preRollsDuration,
            metrics,
            userAdsConsent,
            versionName,
            siteSectionIdFallback,
            videoAssetFallbackId,
            enableEmcr,
            enableSltp,
            enableSltp,
            enableVicb,
            enableFbad,
            enableNucr,
            enableAeti,
            isContinuousPlay,
            fwAdvertisingId,
            fwContinuousPlay
        )
        // These are the main request parameters; they are encoded into the part of the URL that
        // comes right after the "?".
        val adParameters = HashMap<String, String>().apply {
            put("nw", networkId)
            put("prof", playerProfile)
            put("csid", siteSection)
            put("resp", "vmap1")
            put("metr", metrics)
            put("caid", audioIdentifier)
            videoAssetFallbackId?.let { put("afid", it) }
            siteSectionIdFallback?.let { put("sfid", it) }
            // vclr joins the version name with the current Unix time in seconds. For example,
            // version 5.2 at 1700000000123 ms gives ANDROID_5.2_1700000000, so the value changes
            // every second.
            versionName?.let {
                put(
                    "vclr",
                    "ANDROID_${versionName}_${(System.currentTimeMillis() / 1000L)}"
                )
            }
            put("vprn", VastFreeWheelUrlBuilder.c())
            put("pvrn", VastFreeWheelUrlBuilder.c())
            put(
                "vdty",
                if (isLive) "variable" else "exact"
            )

            // Live audio sends the preroll duration string under vrdu. On-demand audio sends
            // maxDuration under vdur, and that key is left out when maxDuration is null.
            val durationParam =
                if (isLive) "vrdu" else "vdur"
            (if (isLive) preRollsDuration else maxDuration?.toString())?.let { put(durationParam, it) }

            put(
                "mode",
                if (isLive) "live" else "on-demand"
            )

            // flag is built from "+name" tokens appended in this fixed order. For example, only
            // enableEmcr and isContinuousPlay set gives "+emcr+play".
            var flagField:String=""

            if (enableEmcr) {
                flagField += "+emcr"
            }

            //common flags
            if (enableSltp) {
                flagField += "+sltp"
            }

            if (enableSltp) {
                flagField += "+slcb"
            }

            if (enableVicb) {
                flagField += "+vicb"
            }

            if (enableFbad) {
                flagField += "+fbad"
            }

            if (enableNucr) {
                flagField += "+nucr"
            }

            if (enableAeti) {
                flagField += "+aeti"
            }

            //end common flags

            if (isContinuousPlay) {
                flagField += "+play"
            }

            put("flag", flagField)

        }
        // The key-values are encoded separately from the ad parameters and joined after them with
        // a semicolon in the final URL.
        val customKeyValues = HashMap<String, String>().apply {
            put("_fw_player_width", "1")
            put("_fw_player_height", "1")
            put("_fw_google_audiences", "1")
            put("_fw_gdpr", "1")
            userAdsConsent?.let { put("_fw_gdpr_consent", it) }
            appStoreUrl?.let { put("_fw_app_store_url", it) }
            applicationId?.let { put("_fw_app_bundle", it) }
            // When an advertising id is given, it is sent together with an _fw_is_lat value chosen
            // by comparing the id with a fixed string.
            fwAdvertisingId?.let {
                put("_fw_did_google_advertising_id", fwAdvertisingId)
                if (fwAdvertisingId == "00000000-0000-0000-0000-000000000000") {
                    put("_fw_is_lat", "1")
                } else {
                    put("_fw_is_lat", "0")
                }
            }
            put("_fw_devicetype", "4-Phone")
            // _fw_continuous_play is added only when true; no "0" is ever sent for it.
            if (fwContinuousPlay) {
                put("_fw_continuous_play", "1")
            }
        }
        val adRequestUrl = VastFreeWheelUrlBuilder.b(adParameters)
        val customKeyValuesUrl = VastFreeWheelUrlBuilder.b(customKeyValues)

        var preroll = ""
        if (freewheelEnabled) preroll = vastFreeWheelUrlBuilder.a(
            0,
            "PREROLL", "preroll", preRollsDuration
        )

        // Final URL shape: the builder's a value, then "ad/g/1?", then the ad parameters, the
        // custom key-values and the preroll, with semicolons between those three parts.
        return PluginCreateVastReader(
            VastReaderData(
                AdPluginType.FREEWHEEL,
                "${vastFreeWheelUrlBuilder.a}ad/g/1?${adRequestUrl};${customKeyValuesUrl};${preroll}",
                isLive
            )
        )
    }

    /**
     * Builds the Launch data by passing an AudioDataMetrics record through the caller's
     * getMetadataForAudioPlayer function and wrapping the map it returns. Unlike the Conviva and
     * ad factories, this one never returns null.
     */
    fun createLaunchPlugin(
        getMetadataForAudioPlayer: (AudioDataMetrics) -> HashMap<String, String>,
        audioTitle: String,
        isContinuousPlay: Boolean,
        isLive: Boolean,
        signalChannelConstraint: AudioServiceManager.LiveSignalChannel?,
        launchChannel: String?,
        launchSection: String?,
        audioType: AudioType,
        launchPastProgramDate: String?,
        omnitureVO: OmnitureVO?,
        audioLengthInSeconds: Double?,
        timeListenedInMilliseconds: Long?,
        timeElapsedInMilliseconds: Long?,
        launchContentId: String?,
        launchEvent: String?
    ): PluginCreateLaunch {
        // Live order is set only for live audio: a national event maps to SECOND, a local event to
        // THIRD, and any other channel, including a null one, to FIRST. On-demand audio gets null.
        val liveOrder = if (isLive) {
            when (signalChannelConstraint) {
                AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> LiveOrder.SECOND
                AudioServiceManager.LiveSignalChannel.LOCAL_EVENT -> LiveOrder.THIRD
                else -> LiveOrder.FIRST
            }
        } else {
            null
        }

        // Both values are null when no OmnitureVO is given.
        val omniCreator: String? = omnitureVO?.creator
        val omniProperty: String? = omnitureVO?.property

        val launchConfig = LaunchData(
            getMetadataForAudioPlayer(
                AudioDataMetrics(
                    audioTitle,
                    isContinuousPlay,
                    isLive,
                    null,
                    audioType,
                    launchPastProgramDate,
                    liveOrder,
                    launchChannel,
                    launchSection,
                    omniCreator,
                    omniProperty,
                    audioLengthInSeconds,
                    timeElapsedInMilliseconds,
                    timeListenedInMilliseconds,
                    launchContentId,
                    launchEvent
                )
            )
        )

        return PluginCreateLaunch(launchConfig)

    }

    /**
     * Returns the builder without building it, so the caller can still change it before building.
     */
    fun createAudioServiceConfigBuilder(
        mediaItem: MediaItemBasic,
        appName: String,
        audioTitle: String,
        smallIconRemote: Int,
        largeIconRemote: Int
    ): AudioServiceConfig.Builder {
        val builder = AudioServiceConfig.Builder()
        builder.c = mediaItem
        builder.e = appName
        builder.d = audioTitle
        builder.b = smallIconRemote
        builder.f = largeIconRemote
        builder.g = mediaItem.i && !mediaItem.j
        // notification close button
        builder.h = true
        return builder
    }
}
