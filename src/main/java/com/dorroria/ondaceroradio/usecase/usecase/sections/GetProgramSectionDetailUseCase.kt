package com.dorroria.ondaceroradio.usecase.usecase.sections

import io.reactivex.Single

/**
 * Single<*> leaves the emitted type open, so callers must cast.
 */
interface GetProgramSectionDetailUseCase {
    fun getProgramSectionDetail(programSectionDetailUrl: String): Single<*>
}
