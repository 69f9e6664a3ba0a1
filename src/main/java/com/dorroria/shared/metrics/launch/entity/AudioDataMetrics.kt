/*
 * Holds the fields that describe one audio playback for launch metrics. Only audioUrl has a
 * default, so every other field, nullable ones included, must be passed.
 */
package com.dorroria.shared.metrics.launch.entity

data class AudioDataMetrics(
    val audioTitle: String,
    val autoplay: Boolean,
    val isLive: Boolean,
    val audioUrl: String? = null,
    val audioType: AudioType,
    val backendAudioType: String?,
    val liveOrder: LiveOrder?,
    val program: String?,
    val section: String?,
    val creator: String?,
    val property: String?,
    val duration: Double?,
    val lastModifiedDate: Long?,
    val publishDate: Long?,
    val station: String?,
    val playButtonClicked: String?
)
