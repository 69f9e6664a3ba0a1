/*
 * Declares the contract for loading a station's on-demand programs as a Single list, with execute
 * forwarding to the one abstract method.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import io.reactivex.Single

interface GetOnDemandProgramsUseCase {
    fun getOnDemandStationPrograms(onDemandProgramsUrl: String, allEpisodes: Boolean?): Single<List<ProgramBO>>

    fun execute(onDemandProgramsUrl: String, allEpisodes: Boolean?): Single<List<ProgramBO>> =
        getOnDemandStationPrograms(onDemandProgramsUrl, allEpisodes)
}
