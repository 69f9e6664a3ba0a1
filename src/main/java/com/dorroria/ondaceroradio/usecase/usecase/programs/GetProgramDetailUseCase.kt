/*
 * Declares loading a single program's detail from a URL as a Single, with execute delegating to
 * getProgramDetail.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import io.reactivex.Single

interface GetProgramDetailUseCase {
    fun getProgramDetail(programDetailUrl: String): Single<ProgramBO>

    fun execute(programDetailUrl: String): Single<ProgramBO> = getProgramDetail(programDetailUrl)
}
