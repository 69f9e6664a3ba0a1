/*
 * Declares program lookups keyed by station collection, program id or code, each returning a
 * Single for a one-shot result.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.ProgramByStationDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDetailDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.data.entity.RadioTvTypeDTO
import io.reactivex.Single

/**
 * Repositorio para obtener información de programas radiofónicos.
 */
interface ProgramRepository {
    fun getProgramsByStation(stationCollection: String): Single<ProgramByStationDTO>

    fun getProgramDetails(programId: String): Single<List<ProgramSectionDTO>>

    fun getProgramSchedule(code: String): Single<ProgramDetailDTO>

    /**
     * The false default applies only when callers omit the argument; null can still be passed
     * explicitly.
     */
    fun getProgramEpisodes(programId: String, resetPager: Boolean? = false): Single<List<RadioTvTypeDTO>>

    /**
     * Unlike the other lookups, programId here may be null.
     */
    fun getProgram(stationCollection: String, programId: String?): Single<List<ProgramDTO>>

}
