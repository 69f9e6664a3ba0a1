/*
 * Declares the contract for loading all sections found at a URL as one Single list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import io.reactivex.Single

interface GetProgramSectionsListUseCase {
    fun getProgramSectionsList(programSectionUrl: String): Single<List<ProgramSectionBO>>
}
