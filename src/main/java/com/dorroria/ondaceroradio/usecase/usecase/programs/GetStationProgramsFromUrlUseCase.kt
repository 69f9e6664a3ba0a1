/*
 * Declares loading programs from a URL and an optional section as a Single list; invoke lets
 * callers call the use case directly.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import io.reactivex.Single

interface GetStationProgramsFromUrlUseCase {
    fun getProgramsFromUrl(url: String, section: String?): Single<List<ProgramBO>>

    operator fun invoke(url: String, section: String?) = getProgramsFromUrl(url, section)
}
