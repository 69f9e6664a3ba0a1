package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Single

/**
 * Repositorio para obtener información de programas radiofónicos.
 */
interface ProgramRepository {
    /**
     * Most methods return a nullable Single of Any, so callers must null-check and cast results.
     */
    fun getProgramsByStation(stationCollection: String): Single<Any>?

    fun getProgramDetails(programId: String): Single<Any>?

    fun getProgramSchedule(code: String): Single<Any>?

    fun getProgramEpisodes(programId: String, resetPager: Boolean? = false): Single<Any>?

    fun getProgram(stationCollection: String, programId: String): Single<Any>

}
