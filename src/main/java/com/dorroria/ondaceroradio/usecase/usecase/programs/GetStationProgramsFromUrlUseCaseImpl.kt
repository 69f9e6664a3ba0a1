/*
 * Fetches programs for a URL and optional section from the repository, maps each to a ProgramBO,
 * and marks favourites using one favourites lookup per result. The section goes to the repository
 * unchanged, null included, and errors from either source fail the returned Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetStationProgramsFromUrlUseCaseImpl(
        private val programRepository: ProgramRepository,
        private val programMapper: ProgramMapper,
        private val getAllFavoritesUseCase: GetAllFavoritesUseCase) :
        GetStationProgramsFromUrlUseCase {
    override fun getProgramsFromUrl(url: String, section: String?): Single<List<ProgramBO>> {
        return programRepository
                .getProgram(url, section)
                .map { programs -> ArrayList<ProgramBO>().apply { programs.map { add(programMapper.map(it)) } } }
                .flatMap { stationPrograms ->
                    getAllFavoritesUseCase.getAllFavorites().flatMap { favorites ->
                        stationPrograms.forEach { program ->
                            program.isFavorite = favorites.find { fav -> fav.programId == program.programId && fav.sectionId.isEmpty() } != null
                        }
                        Single.just(stationPrograms)
                    }
                }
    }
}
