package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import io.reactivex.Single

/**
 * Search term in all content types
 *
 * Retrieves the programs and audios matching the search term, marks the programs that are
 * favorites and the audios that are in the playlist, and adds the audio progress.
 *
 * @param searchRepository Repository that performs the search.
 * @param searchMapper Business object mapper between Data and UseCase layers.
 * @param getAllFavoritesUseCase Use case to get favorites.
 * @param getPlaylistItemsUseCase Use case to get playlist items.
 * @param getProgressUseCaseImpl Use case to get progress items.
 */
class SearchTermAllUseCaseImpl(
    private val searchRepository: SearchRepository,
    private val searchMapper: SearchMapper,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase,
    private val getPlaylistItemsUseCase: GetPlaylistItemsUseCase,
    private val getProgressUseCaseImpl: GetAllAudioProgressUseCaseImpl
) : SearchTermAllUseCase {

    /**
     * The search runs first, then favorites, playlist and progress are fetched one after another.
     * An error from any step fails the whole Single.
     */
    override fun search(searchUrl: String, term: String): Single<SearchBO> = this.searchRepository
        .search(searchUrl, term)
        .map { searchMapper.map(it) }
        .flatMap { search ->
            this.getAllFavoritesUseCase
                .getAllFavorites().flatMap { favorites ->
                    this.getPlaylistItemsUseCase
                        .getPlaylistItems().flatMap { playlist ->
                            this.getProgressUseCaseImpl
                                .getAllAudioProgress().flatMap { allProgress ->
                                    search.programs = search.programs.map { program ->
                                        program.isFavorite =
                                            favorites.any {
                                                // Only favorites with an empty sectionId mark a
                                                // program, so a section favorite with the same
                                                // programId does not.
                                                it.programId == program.programId
                                                        && it.sectionId.isEmpty()
                                            }
                                        // The mapped programs are changed in place and then
                                        // returned.
                                        program
                                    }
                                    search.audios = search.audios.map { audio ->
                                        audio.isPlaylist = playlist.any { it.audioId == audio.audioId }
                                        // Stays null when no progress entry matches. If several
                                        // match, the first one wins.
                                        audio.progressSeconds = allProgress.firstOrNull { p -> p.audioId == audio.audioId }?.progressSeconds
                                        audio
                                    }
                                    // The result is the mapped object itself, now holding the
                                    // flags and progress.
                                    Single.just(search)
                                }
                        }
                }
        }
}
