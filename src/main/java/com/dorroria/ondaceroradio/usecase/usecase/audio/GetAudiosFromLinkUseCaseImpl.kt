/*
 * Loads a page of audios from a link, then adds saved listening progress and playlist membership
 * to each item before returning the page. The repository result is mapped first. Progress items
 * and then playlist items are fetched in turn, with each step waiting for the previous Single. Any
 * failing step fails the whole result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import io.reactivex.Single

class GetAudiosFromLinkUseCaseImpl(
    private val audioRepository: AudioRepository,
    private val audioMapper: PaginatedListBaseAudioMapper,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase,
    private val getPlaylistItemsUseCase: GetPlaylistItemsUseCase
) : GetAudiosFromLinkUseCase {

    override fun getContent(url: String, offset: Int?, size: Int?): Single<PaginatedListBaseAudioBO> =
        audioRepository.getAudiosFromLink(url, offset, size)
            .map(audioMapper::map)
            .flatMap { paginatedAudios ->
                getAllAudioProgressUseCase.getAllAudioProgress()
                    .flatMap { progressItems ->
                        getPlaylistItemsUseCase.getPlaylistItems()
                            .flatMap { playlistItems ->
                                val currentItems = mutableListOf<BaseAudioBO>()
                                // Items are changed in place, so the returned page carries the
                                // updated fields. Each item is matched to progress by audioId, and
                                // the first match wins.
                                paginatedAudios.items.forEach { audioItem ->
                                    val currentProgressItem =
                                        progressItems.find { audioProgressItem -> audioItem.audioId == audioProgressItem.audioId }

                                    // Items with no stored progress keep whatever progressSeconds
                                    // the mapper set.
                                    currentProgressItem?.let { audioProgressItem ->
                                        audioItem.progressSeconds = audioProgressItem.progressSeconds
                                    }
                                    // This is set for every item, so an item absent from the
                                    // playlist gets false.
                                    audioItem.isPlaylist =
                                        playlistItems.any { playlistItem -> playlistItem.audioId == audioItem.audioId }
                                    currentItems.add(audioItem)
                                }

                                Single.just(paginatedAudios)
                            }
                    }

            }

}
