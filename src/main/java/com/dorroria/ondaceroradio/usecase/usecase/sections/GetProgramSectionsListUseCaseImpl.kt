/*
 * Loads a list of sections from the program repository, maps each to a business object, then flags
 * those that match a stored favorite. The favorites lookup starts only after the repository emits
 * and the list is mapped. The same list, changed in place, is what the Single delivers, and an
 * error from either source fails the whole result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetProgramSectionsListUseCaseImpl(val programRepository: ProgramRepository, val programSectionMapper: ProgramSectionMapper, val getAllFavoritesUseCase: GetAllFavoritesUseCase) : GetProgramSectionsListUseCase {

    override fun getProgramSectionsList(programSectionUrl: String): Single<List<ProgramSectionBO>> =
            programRepository.getProgramDetails(programSectionUrl)
                    .map { programSectionDTOS ->
                        val programSectionBOS = ArrayList<ProgramSectionBO>()
                        // The `!!` throws on a null list and fails the Single; an empty list gives
                        // an empty result.
                        for (programSectionDTO in programSectionDTOS!!) {
                            programSectionBOS.add(programSectionMapper.map(programSectionDTO))
                        }
                        programSectionBOS
                    }
                    .flatMap { programSectionBOS: MutableList<ProgramSectionBO> ->
                        getAllFavoritesUseCase.getAllFavorites()
                                .flatMap { favoritesList ->
                                    // A section is a favorite when a favorite matches both its program and its section
                                    programSectionBOS.forEach { section ->
                                        var isFavorite = false
                                        // Each section scans the favorites until its first match,
                                        // so the cost grows as sections times favorites: for
                                        // example, 10 sections and 5 favorites take at most 50
                                        // comparisons.
                                        for (favorite in favoritesList) {
                                            if (favorite.programId == section.programId && favorite.sectionId == section.sectionId) {
                                                isFavorite = true
                                                break
                                            }
                                        }
                                        section.isFavorite = isFavorite
                                    }
                                    Single.just(programSectionBOS)
                                }
                    }

}
