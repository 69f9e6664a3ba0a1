/*
 * Fetches one section from the program repository, maps it to a business object, then marks
 * whether it is a favorite. The steps run in one Single chain, so favorites are read only after
 * the section has loaded and been mapped. An error from either the repository or the favorites
 * source fails the whole Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import io.reactivex.Single

class GetProgramSectionDetailUseCaseImpl(val programRepository: ProgramRepository, val programSectionMapper: ProgramSectionMapper, val getAllFavoritesUseCase: GetAllFavoritesUseCase) : GetProgramSectionDetailUseCase {

    override fun getProgramSectionDetail(programSectionDetailUrl: String): Single<ProgramSectionBO> =
            programRepository.getProgramsByStation(programSectionDetailUrl)
                    .map { programSectionDTO -> programSectionMapper.map(programSectionDTO!!) }
                    .flatMap { programSectionBO ->
                        getAllFavoritesUseCase.getAllFavorites()
                                .flatMap { favoriteBOS ->
                                    // A section is a favorite when a favorite matches both its program and its section
                                    var isFavorite = false
                                    for (favorite in favoriteBOS) {
                                        if (favorite.programId == programSectionBO.programId && favorite.sectionId == programSectionBO.sectionId) {
                                            isFavorite = true
                                            break
                                        }
                                    }
                                    // Sets the flag on the mapped object itself and wraps it
                                    // again; with an empty favorites list it stays false.
                                    programSectionBO.isFavorite = isFavorite
                                    Single.just(programSectionBO)
                                }
                    }
}
