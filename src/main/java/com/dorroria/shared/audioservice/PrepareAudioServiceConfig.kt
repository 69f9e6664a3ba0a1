/*
 * Builds the audio service configuration for on-demand audio once Comscore metadata arrives, then
 * hands the result to the callback. invoke creates a builder from the media item and manager
 * settings. It then collects plugins in a fixed order: Conviva, metrics, FreeWheel VAST reader,
 * Comscore. Each plugin is added only when its own conditions hold, and the list and the main
 * activity name go onto the builder last. Most values come from the first element of audioPair,
 * while the second supplies the program name and audio type.
 */
package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import kotlin.random.Random

internal class PrepareAudioServiceConfig(
    private val callback: (AudioServiceConfig) -> Unit,
    private val mediaItem: MediaItemBasic,
    private val manager: AudioServiceManager,
    private val audioPair: Pair<AudioPlayerVO, BaseAudioVO>,
    private val convivaSettings: ConvivaSettingsVO,
    private val adsEnabled: Boolean,
    private val isLive: Boolean,
    private val contentId: String,
    private val sectionName: String
) : Function1<HashMap<*, *>, Unit> {

    override fun invoke(comscoreMetadata: HashMap<*, *>) {
        // A missing user agent becomes an empty string rather than null.
        val userAgent = manager.userAgent.orEmpty()
        val title = audioPair.first.title
        val builder = createAudioServiceConfigBuilder(
            mediaItem,
            userAgent,
            title,
            manager.notificationIcon,
            manager.notificationLabel
        )

        val plugins = ArrayList<PluginAbstractInfo>()

        /** Add Conviva PluginCreateConviva  */
        if (convivaSettings.enabled && Random.nextInt(until = 100) < convivaSettings.percentEnabled) {
            // The draw is 0..99, so percentEnabled 25 passes 25 in 100 sessions and 0
            // never passes. Conviva is only added here when allVod is set.
            if (convivaSettings.allVod) {
                // sources must hold at least one entry here, since index 0 is read without a
                // check; its type and src feed the Conviva plugin.
                val streamingType = audioPair.first.sources[0].type
                val sourceUrl = audioPair.first.sources[0].src
                // Missing Conviva data leaves both maps empty instead of null, while assetName may
                // stay null.
                val metadataCustom = audioPair.first.conviva?.custom ?: hashMapOf()
                val customInfo = audioPair.first.conviva?.customAdv ?: hashMapOf()
                val assetName = audioPair.first.conviva?.assetName
                val pluginCreateConviva = createConvivaPlugin(
                    streamingType,
                    sourceUrl,
                    metadataCustom,
                    customInfo,
                    manager.convivaCustomerKey,
                    manager.playerSessionId,
                    manager.convivaPlayerName,
                    manager.appVersionName,
                    isLive = false,
                    assetName = assetName
                )

                pluginCreateConviva?.let { plugins.add(it) }
            }
        }

        /** Add metrics plugin  */
        val onPlaybackUpdate = manager.onPlaybackUpdate
        // The lambda parameter named callback shadows the constructor's callback: inside this
        // block it is onPlaybackUpdate, and the config callback is only called at the end of
        // invoke.
        onPlaybackUpdate?.let { callback ->
            val programName = audioPair.second.programName
            val section = audioPair.first.omniture?.section
            // Any value other than the three listed strings, for example "LIVE", is reported as
            // AUDIO_CUT.
            val audioType = when (audioPair.second.audioType) {
                "NEWS" -> AudioType.AUDIO_NEWS
                "COMPLETEPROGRAM" -> AudioType.COMPLETE_PROGRAM
                "PODCAST" -> AudioType.PODCAST
                else -> AudioType.AUDIO_CUT
            }

            val duration = audioPair.first.duration
            val publishDate = audioPair.first.publishDate
            val lastModifiedDate = audioPair.first.lastModifiedDate
            plugins.add(
                createMetricsPlugin(
                    callback,
                    title,
                    isLive,
                    isFromCache = false,
                    channel = null,
                    programName,
                    section,
                    audioType,
                    contentId,
                    omniture = audioPair.first.omniture,
                    duration,
                    publishDate,
                    lastModifiedDate,
                    stationName = null,
                    flow = sectionName
                )
            )
        }

        /** Add Free Wheel Ads Plugin  */
        if (manager.autoPlayEnabled && adsEnabled) {
            // The VAST reader is only built when autoplay and ads are enabled and the audio
            // carries FreeWheel data; the consent string is fetched again on each invoke.
            audioPair.first.freewheel?.let { freeWheelVO ->
                val consentString = manager.cmpConsentString.invoke()
                val duration = audioPair.first.duration
                // The stored prerolls duration is divided by 1000 before being passed as text;
                // when it is null the text "120" is used.
                val prerollsDuration = freeWheelVO.prerollsDuration?.let {
                    (it / 1000).toString()
                } ?: "120"

                val pluginCreateVastReader = createVastReaderPlugin(
                    gdprConsent = consentString,
                    enableAdsOnLive = false,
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
                    videoDuration = duration,
                    enabled = freeWheelVO.prerolls,
                    duration = prerollsDuration,
                    sessionToken = manager.sessionToken,
                    totalDuration = 12582912
                )

                // A null result from createVastReaderPlugin leaves the list without an ad plugin.
                pluginCreateVastReader?.let { plugins.add(it) }
            }
        }

        /** Add Comscore PluginCreateComscore  */
        manager.onAudioStarted?.let {
            // Comscore is added only when onAudioStarted is set; that hook is called once per
            // invoke with the item's Comscore data and the media item, and its result goes onto
            // the new plugin together with the metadata passed to invoke.
            val mode = it.invoke(audioPair.first.comscore, mediaItem)
            val enableLogging = mediaItem.i
            val comscore = PluginCreateComscore()
            comscore.d = comscoreMetadata
            comscore.e = mode
            comscore.c = true
            comscore.b = enableLogging
            plugins.add(comscore)
        }

        builder.i = plugins
        // Builds the main activity's fully qualified name, for example package app.ui and class
        // MainActivity give "app.ui.MainActivity".
        builder.a = manager.mainActivityClass.`package`.name + "." + manager.mainActivityClass.simpleName
        // The builder must be complete before this line, because AudioServiceConfig is created
        // from it and passed to the constructor's callback.
        callback.invoke(AudioServiceConfig(builder))
    }
}
