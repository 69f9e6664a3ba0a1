/*
 * Runs a paged search for a term and then adds per-user state to the results according to the
 * search type. The repository page is mapped into a result object. For programs, each item gets a
 * favorite flag from the favorites list. For audios, each item gets playlist membership and saved
 * progress. News and other types pass through unchanged. Items are mutated in place, and the list
 * is reassigned before the Single emits it.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import io.reactivex.Single

class SearchTermTypeUseCaseImpl(
    private val repository: SearchRepository,
    private val resultMapper: SearchResultMapper,
    private val favoritesUseCase: GetAllFavoritesUseCase,
    private val playlistItemsUseCase: GetPlaylistItemsUseCase,
    private val audioProgressUseCase: GetAllAudioProgressUseCaseImpl,
) : SearchTermTypeUseCase {

    // Resolves the enum entry whose name matches the given type; fails if there is none.
    private fun searchType(type: String): SearchTypeEnum =
        SearchTypeEnum.entries.firstOrNull { searchType -> searchType.name == type }!!

    /**
     * The type must equal an enum name exactly, and it is resolved twice, once in map and once in
     * the when. For example, "AUDIOS" selects the audio branch. A type with no matching name
     * throws inside map, so the Single fails instead of emitting.
     */
    override fun searchType(page: Int, searchUrl: String, type: String, term: String) =
        repository.searchPaged(page, searchUrl, term).map {
            resultMapper.mapResult(searchType(type), it)
        }.flatMap { search ->
            when (searchType(type)) {
                SearchTypeEnum.PROGRAMS -> {
                    // Every item is cast to ProgramBO. A program is flagged only when a favorite
                    // has its programId and an empty sectionId, so section-level favorites leave
                    // the flag false.
                    favoritesUseCase.getAllFavorites().flatMap { favorites ->
                        search.items =
                            search.items.map { programBO ->
                                (programBO as ProgramBO).isFavorite =
                                    favorites.any { favoriteDTO ->
                                        favoriteDTO.programId ==
                                            programBO.programId &&
                                            favoriteDTO.sectionId.isEmpty()
                                    }
                                programBO
                            }
                        Single.just(search)
                    }
                }

                SearchTypeEnum.AUDIOS -> {
                    // Playlist items are fetched first, then all progress, and both must emit
                    // before the items are rewritten. Every item is cast to BaseAudioBO.
                    playlistItemsUseCase.getPlaylistItems().flatMap { playlistItems ->
                        audioProgressUseCase.getAllAudioProgress().flatMap { allProgress ->
                            search.items =
                                search.items.map { baseAudioBO ->
                                    (baseAudioBO as BaseAudioBO).isPlaylist =
                                        playlistItems!!.any {
                                            it.audioId == baseAudioBO.audioId
                                        }

                                    // The first progress entry with the same audioId wins. With
                                    // none, progressSeconds is set to null.
                                    val audioProgressDTO =
                                        allProgress.firstOrNull { it.audioId == baseAudioBO.audioId }

                                    baseAudioBO.progressSeconds = audioProgressDTO?.progressSeconds

                                    baseAudioBO
                                }
                            Single.just(search)
                        }
                    }
                }

                // News results keep the mapper's values, with no flags added.
                SearchTypeEnum.NEWS ->
                    Single.just(search)

                else ->
                    Single.just(search)
            }
        }
}
