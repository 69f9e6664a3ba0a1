package com.dorroria.ondaceroradio.usecase.usecase.sections

import io.reactivex.Single

/**
 * Emits one program's sections, each flagged as favorite or not.
 */
interface GetProgramSectionsListUseCase {
    fun getProgramSectionsList(programSectionUrl: String): Single<*>
}
