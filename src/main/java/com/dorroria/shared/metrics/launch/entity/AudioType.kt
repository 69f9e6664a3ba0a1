/*
 * Lists the kinds of audio that AudioDataMetrics records for playback.
 */
package com.dorroria.shared.metrics.launch.entity

enum class AudioType {
    LIVE,
    COMPLETE_PROGRAM,
    AUDIO_CUT,
    AUDIO_NEWS,
    PODCAST,
    COMPLETEPODCAST
}
