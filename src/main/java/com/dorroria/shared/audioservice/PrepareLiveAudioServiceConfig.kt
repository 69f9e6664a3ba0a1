/*
 * Builds the audio service configuration for a live stream once Comscore metadata arrives, and
 * passes it to the callback. It keeps the same plugin order as on-demand playback (Conviva,
 * metrics, FreeWheel VAST reader, Comscore) but applies live rules. Conviva also depends on the
 * current station, and metrics always use AudioType.LIVE. Ads are skipped for cached items and
 * gated by an ads-gap time kept on the application, and a missing VAST reader leads to removal of
 * any such plugin. It reads and sometimes resets the manager's TEMP_DEBUG_ state, so calling it
 * can change what later calls see.
 */
package com.dorroria.shared.audioservice

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import kotlin.random.Random

internal class PrepareLiveAudioServiceConfig(
    private val callback: (AudioServiceConfig) -> Unit,
    private val mediaItem: MediaItemBasic,
    private val manager: AudioServiceManager,
    private val liveItem: LiveItemVO,
    private val convivaSettings: ConvivaSettingsVO,
    private val isFromCache: Boolean,
    private val adsEnabled: Boolean,
    private val channel: LiveSignalChannel,
    private val isCurrentStationNational: Boolean,
    private val label: String,
    private val adFormat: String,
    private val activity: FragmentActivity
) : Function1<HashMap<*, *>, Unit> {

    override fun invoke(comscoreMetadata: HashMap<*, *>) {
        val userAgent = manager.userAgent.orEmpty()
        val title = liveItem.title
        val builder = createAudioServiceConfigBuilder(
            mediaItem,
            userAgent,
            title,
            manager.notificationIcon,
            manager.notificationLabel
        )

        val plugins = ArrayList<PluginAbstractInfo>()

        /** Add Conviva PluginCreateConviva  */
        val androidHlsUrlFileName = liveItem.androidHlsUrl

        // A 1..100 draw is compared with the percentage. In addition, the station must be covered by
        // allLive or listed in liveStationIds.
        if (convivaSettings.enabled && Random.nextInt(from = 1, until = 101) <= convivaSettings.percentEnabled &&
            (convivaSettings.allLive || convivaSettings.liveStationIds.contains(manager.currentStation?.id))
        ) {
            // Reached only when the draw passes, so percentEnabled 100 always passes and 0 never
            // does. The first StreamingType whose urlStreaming occurs in the HLS URL gives its
            // name; with no match the type is the empty string, and entry order decides when
            // several match.
            val streamingType = AudioServiceManager.StreamingType.entries
                .firstOrNull { androidHlsUrlFileName.contains(it.urlStreaming) }?.name.orEmpty()

            val sourceUrl =
                when {
                    // while live data is being prepared, the start over url of the current live is used as source
                    manager.TEMP_DEBUG_isPreparingLiveData.value == true -> {
                        // if null then it'll just use androidHlsUrlFileName as source
                        val startOverUrl = manager.TEMP_DEBUG_currentLive?.current?.getOrNull(0)?.startOverUrl
                        // When a start-over URL exists it is used and the preparing flag stays
                        // set, so later calls keep taking this branch until the flag is cleared.
                        if (startOverUrl != null) {
                            startOverUrl
                        } else {
                            // Clearing the flag means later calls skip this branch and use the HLS
                            // URL directly.
                            manager.TEMP_DEBUG_isPreparingLiveData.value = false
                            androidHlsUrlFileName
                        }
                    }
                    else -> {
                        androidHlsUrlFileName
                    }
                }

            val metadataCustom = liveItem.conviva?.custom ?: hashMapOf()
            val customInfo = liveItem.conviva?.customAdv ?: hashMapOf()
            val assetName = liveItem.conviva?.assetName
            val pluginCreateConviva = createConvivaPlugin(
                streamingType,
                sourceUrl,
                metadataCustom,
                customInfo,
                manager.convivaCustomerKey,
                manager.playerSessionId,
                manager.convivaPlayerName,
                manager.appVersionName,
                isLive = true,
                assetName = assetName
            )
            // A null plugin is not added.
            pluginCreateConviva?.let { plugins.add(it) }
        }

        // As in on-demand, the lambda parameter callback shadows the constructor's callback and is
        // onPlaybackUpdate here.
        manager.onPlaybackUpdate?.let { callback ->
            val section = liveItem.omniture?.section
            val audioType = AudioType.LIVE
            // A station name is passed only for NATIONAL_EVENT and LOCAL_EVENT channels; any other
            // channel, or no current station, gives null.
            val stationName =
                if (channel == LiveSignalChannel.NATIONAL_EVENT || channel == LiveSignalChannel.LOCAL_EVENT) {
                    manager.currentStation?.name
                } else {
                    null
                }

            // title is passed twice, in the title and program-name positions used by the on-demand
            // call, and the duration, publish date and modified date positions get null.
            plugins.add(
                createMetricsPlugin(
                    callback,
                    title,
                    isCurrentStationNational,
                    isFromCache = true,
                    channel,
                    title,
                    section,
                    audioType,
                    label,
                    omniture = liveItem.omniture,
                    null,
                    null,
                    null,
                    stationName = stationName,
                    flow = adFormat
                )
            )
        }

        /** Add Free Wheel Ads Plugin  */
        if (!isFromCache) {
            // Ads are considered only for items not from cache, with autoplay and ads enabled and
            // FreeWheel data present.
            if (manager.autoPlayEnabled && adsEnabled) {
                liveItem.freeWheelVO?.let { freeWheelVO ->
                    val consentString = manager.cmpConsentString.invoke()
                    // Prerolls are enabled only when FreeWheel allows them, the ads gap has
                    // elapsed and the manager's adsGapAllowed is also true.
                    val prerollsEnabled = if (freeWheelVO.prerolls) {
                        // The activity's application must be an AdsGapApplication; otherwise the
                        // cast throws and no config reaches the callback.
                        val application = activity.application as AdsGapApplication
                        // The gap is open once the current time reaches adsGapTime. With
                        // adsGapTime 30000 ms ahead of now the difference is -30000, so no ads are
                        // allowed. With adsGapTime at or before now, ads are allowed.
                        val adsGapAllowed = if (System.currentTimeMillis() - application.adsGapTime < 0) {
                            Log.d("AdsGapApplication", "checkAdsGap with gap: NO ADS")
                            false
                        } else {
                            Log.d("AdsGapApplication", "checkAdsGap with gap: ALLOW ADS")
                            true
                        }
                        if (adsGapAllowed) {
                            // An open gap also clears TEMP_DEBUG_isReproducing, even when
                            // manager.adsGapAllowed then makes the result false.
                            manager.TEMP_DEBUG_isReproducing = false
                        }
                        adsGapAllowed && manager.adsGapAllowed
                    } else {
                        false
                    }

                    // Same conversion as on-demand: the value is divided by 1000 and sent as text,
                    // with "120" when null.
                    val prerollsDuration = freeWheelVO.prerollsDuration?.let {
                        (it / 1000).toString()
                    } ?: "120"
                    // Unlike on-demand, live passes no video duration and turns on ads for live.
                    val pluginCreateVastReader = createVastReaderPlugin(
                        gdprConsent = consentString,
                        enableAdsOnLive = true,
                        videoAssetId = freeWheelVO.id,
                        baseUrl = manager.freewheelServerUrl,
                        epgRef = manager.freewheelNetworkId,
                        epgProfile = manager.freewheelPlayerProfile,
                        epgSection = manager.freewheelSiteSection,
                        appPackage = manager.appPackageName,
                        deviceId = manager.freewheelMetrics,
                        appVersion = manager.appVersionName,
                        serverIdFallback = manager.freewheelSiteSectionIdFallback,
                        videoIdFallback = manager.freewheelVideoAssetIdFallback,
                        adsEnabledByDefault = manager.adsEnabledByDefault,
                        isConvivaEnabled = manager.convivaTrackingEnabled,
                        wifiSettingEnabled = manager.wifiSettingEnabled,
                        backgroundPlaybackEnabled = manager.backgroundPlaybackEnabled,
                        progressTrackingEnabled = manager.progressTrackingEnabled,
                        lockScreenControls = manager.lockScreenControls,
                        notificationEnabled = manager.notificationEnabled,
                        mediaSessionEnabled = manager.mediaSessionEnabled,
                        videoDuration = null,
                        enabled = prerollsEnabled,
                        duration = prerollsDuration,
                        sessionToken = manager.sessionToken,
                        totalDuration = 13631488
                    )

                    if (pluginCreateVastReader != null) {
                        plugins.add(pluginCreateVastReader)
                    } else {
                        // When no reader is built, every PluginCreateVastReader already in the
                        // list is removed, with VastReaderFilter as the predicate.
                        plugins.removeAll(VastReaderFilter)
                    }
                }
            }
        }

        /** Add Comscore PluginCreateComscore  */
        manager.onAudioStarted?.let {
            // Same Comscore step as on-demand, fed from the live item's Comscore data.
            val mode = it.invoke(liveItem.comscore, mediaItem)
            val enableLogging = mediaItem.i
            val comscore = PluginCreateComscore()
            comscore.d = comscoreMetadata
            comscore.e = mode
            comscore.c = true
            comscore.b = enableLogging
            plugins.add(comscore)
        }

        builder.i = plugins
        builder.a = manager.mainActivityClass.`package`.name + "." + manager.mainActivityClass.simpleName
        callback.invoke(AudioServiceConfig(builder))
    }
}
