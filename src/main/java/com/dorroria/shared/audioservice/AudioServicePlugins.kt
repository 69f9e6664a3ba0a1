package com.dorroria.shared.audioservice

import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.dorroria.shared.entity.OmnitureVO
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.metrics.launch.entity.AudioType

/*
 * The plugin factories of AudioServicePluginsInitialization under the names and parameter names the
 * config steps (PrepareAudioServiceConfig, PrepareLiveAudioServiceConfig) call them by.
 */

internal fun createAudioServiceConfigBuilder(
    mediaItem: MediaItemBasic,
    appName: String,
    audioTitle: String,
    smallIconRemote: Int,
    largeIconRemote: Int
): AudioServiceConfig.Builder = AudioServicePluginsInitialization.createAudioServiceConfigBuilder(
    mediaItem, appName, audioTitle, smallIconRemote, largeIconRemote
)

internal fun createConvivaPlugin(
    sourceType: String,
    sourceUrl: String,
    customMetadata: HashMap<String, String>,
    advertisementMetadata: HashMap<String, String>,
    customerKey: String,
    liveReportUrl: String?,
    playerName: String,
    versionName: String,
    isLive: Boolean?,
    assetName: String?
): PluginCreateConviva? = AudioServicePluginsInitialization.createConvivaPlugin(
    sourceType, sourceUrl, customMetadata, advertisementMetadata, customerKey, liveReportUrl,
    playerName, versionName, isLive, assetName
)

internal fun createMetricsPlugin(
    getMetadataForAudioPlayer: (AudioDataMetrics) -> HashMap<String, String>,
    audioTitle: String,
    isContinuousPlay: Boolean,
    isFromCache: Boolean,
    channel: AudioServiceManager.LiveSignalChannel?,
    programName: String?,
    section: String?,
    audioType: AudioType,
    contentId: String?,
    omniture: OmnitureVO?,
    duration: Double?,
    publishDate: Long?,
    lastModifiedDate: Long?,
    stationName: String?,
    flow: String?
): PluginCreateLaunch = AudioServicePluginsInitialization.createLaunchPlugin(
    getMetadataForAudioPlayer, audioTitle, isContinuousPlay, isFromCache, channel, programName,
    section, audioType, contentId, omniture, duration, publishDate, lastModifiedDate, stationName, flow
)

internal fun createVastReaderPlugin(
    gdprConsent: String?,
    enableAdsOnLive: Boolean,
    videoAssetId: String,
    baseUrl: String,
    epgRef: String,
    epgProfile: String,
    epgSection: String,
    appPackage: String,
    deviceId: String,
    appVersion: String,
    serverIdFallback: String,
    videoIdFallback: String,
    adsEnabledByDefault: Boolean,
    isConvivaEnabled: Boolean,
    wifiSettingEnabled: Boolean,
    backgroundPlaybackEnabled: Boolean,
    progressTrackingEnabled: Boolean,
    lockScreenControls: Boolean,
    notificationEnabled: Boolean,
    mediaSessionEnabled: Boolean,
    videoDuration: Double?,
    enabled: Boolean,
    duration: String,
    sessionToken: String?,
    @Suppress("UNUSED_PARAMETER") totalDuration: Int
): PluginCreateVastReader? = AudioServicePluginsInitialization.createVastReaderPlugin(
    gdprConsent, enableAdsOnLive, videoAssetId, baseUrl, epgRef, epgProfile, epgSection, appPackage,
    deviceId, appVersion, serverIdFallback, videoIdFallback, adsEnabledByDefault, isConvivaEnabled,
    wifiSettingEnabled, backgroundPlaybackEnabled, progressTrackingEnabled, lockScreenControls,
    notificationEnabled, mediaSessionEnabled, videoDuration, enabled, duration, sessionToken
)
