/*
 * Declares the contract for loading one program section as a Single, given its detail URL.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import io.reactivex.Single

/**
 * One section's detail.
 */
interface GetProgramSectionDetailUseCase {
    fun getProgramSectionDetail(programSectionDetailUrl: String): Single<ProgramSectionBO>
}
