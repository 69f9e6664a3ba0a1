/*
 * Repository contract for fetching player audio and paginated audio lists from URLs.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Single

interface AudioRepository {
    fun getAudioForPlayerFromUrl(url: String, siteId: String? = null): Single<AudioPlayerDTO>
    /**
     * Default that forwards to getAudioForPlayerFromUrl, so implementations only need to override
     * that one.
     */
    fun getAudio(url: String, siteId: String? = null): Single<AudioPlayerDTO> = getAudioForPlayerFromUrl(url, siteId)
    fun getAudiosFromLink(url: String, offset: Int? = null, size: Int? = null): Single<PaginatedListBaseAudioDTO>
}
