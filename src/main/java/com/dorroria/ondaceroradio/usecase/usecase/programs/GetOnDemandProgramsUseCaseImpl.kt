/*
 * Fetches on-demand program episodes from the repository, maps each one to a ProgramBO, then sets
 * each program's favourite flag from a single favourites lookup. Favourites are requested only
 * after the episode fetch succeeds, and an error in either stage fails the returned Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetOnDemandProgramsUseCaseImpl(
        private val programRepository: ProgramRepository,
        private val programMapper: ProgramMapper,
        private val getAllFavoritesUseCase: GetAllFavoritesUseCase) :
        GetOnDemandProgramsUseCase {
    override fun getOnDemandStationPrograms(onDemandProgramsUrl: String, allEpisodes: Boolean?): Single<List<ProgramBO>> {
        return programRepository
                .getProgramEpisodes(onDemandProgramsUrl, allEpisodes)
                .map { programs -> ArrayList<ProgramBO>().apply { programs.map { add(programMapper.map(it)) } } }
                .flatMap { onDemandPrograms ->
                    getAllFavoritesUseCase.getAllFavorites().flatMap { favorites ->
                        onDemandPrograms.forEach { program ->
                            program.isFavorite = favorites.find { fav -> fav.programId == program.programId && fav.sectionId.isEmpty() } != null
                        }
                        Single.just(onDemandPrograms)
                    }
                }
    }
}
