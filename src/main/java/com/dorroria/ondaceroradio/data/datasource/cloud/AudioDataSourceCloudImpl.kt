/*
 * Fetches audio player data by passing the URL and nullable token unchanged to
 * AudioApi.fetchAudioPlayer, with no caching or error handling of its own.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.AudioApi

import io.reactivex.Single

class AudioDataSourceCloudImpl(private val audioApi: AudioApi): AudioDataSourceCloud {
    override fun fetchAudio(url: String, token: String?): Single<*> {
        return audioApi.fetchAudioPlayer(url, token)
    }
}
