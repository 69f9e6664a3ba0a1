/*
 * Stand-in for the Didomi consent SDK (not served here): the settings initialize() takes, in the
 * order the app passes them. The stand-in has no server, so only the API key is read.
 */
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableDidomiRemoteConfig: Boolean,
    val languageCode: String?,
    val noticeId: String?,
    val tvNoticeId: String?,
    val androidTvEnabled: Boolean
)
