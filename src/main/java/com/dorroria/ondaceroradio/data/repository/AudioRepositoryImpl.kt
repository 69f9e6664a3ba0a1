/*
 * Fetches audio from two cloud sources: player audio goes through the audio source, and paginated
 * audio lists go through the content-link source. The JSON returned by the content-link source is
 * parsed with Gson.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

class AudioRepositoryImpl(
    val audioDataSourceCloud: AudioDataSourceCloud,
    val contentLinkDataSourceCloud: ContentLinkDataSourceCloud
) : AudioRepository {

    override fun getAudioForPlayerFromUrl(url: String, siteId: String?): Single<AudioPlayerDTO> {
        // JSON mapper for the player audio; the response is returned without it
        val audioPlayerMapper = { jsonElement: JsonElement ->
            Gson().fromJson<AudioPlayerDTO>(jsonElement, object : TypeToken<AudioPlayerDTO>() {}.type)
        }
        // The data source result is returned as-is under the AudioPlayerDTO type.
        return audioDataSourceCloud.fetchAudio(url, siteId) as Single<AudioPlayerDTO>
    }

    override fun getAudiosFromLink(
        url: String,
        offset: Int?,
        size: Int?
    ): Single<PaginatedListBaseAudioDTO> {
        // offset and size pass through, and the remaining four content-link arguments are sent as
        // null. Each emitted JsonElement is parsed into a PaginatedListBaseAudioDTO, and a Gson
        // parse failure inside map reaches subscribers as onError.
        return (contentLinkDataSourceCloud.fetchContentLink(
            url,
            offset,
            size,
            null,
            null,
            null,
            null
        ) as Single<JsonElement>).map { jsonResponse ->
            Gson().fromJson(jsonResponse, object : TypeToken<PaginatedListBaseAudioDTO>() {}.type)
        }
    }
}
