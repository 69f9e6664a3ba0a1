/*
 * Loads one program's schedule from the repository, maps it to a ProgramBO, then sets its
 * favourite flag from the full favourites list before emitting it. Favourites are fetched only
 * after the schedule succeeds, and a failure in either step fails the returned Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetProgramDetailUseCaseImpl(
        private val programRepository: ProgramRepository,
        private val programMapper: ProgramMapper,
        private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : GetProgramDetailUseCase {

    override fun getProgramDetail(programDetailUrl: String): Single<ProgramBO> {
        return programRepository
                .getProgramSchedule(programDetailUrl)
                .map(programMapper::map)
                .flatMap { programDetailBO ->
                    getAllFavoritesUseCase.getAllFavorites().flatMap { favorites ->
                        programDetailBO.isFavorite =
                                favorites.find { fav -> fav.programId == programDetailBO.programId && fav.sectionId.isEmpty() } != null
                        Single.just(programDetailBO)
                    }
                }
    }
}
