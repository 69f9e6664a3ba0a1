/*
 * Retrofit GETs for programs, program sections and on-demand programs, each taking its URL from
 * the caller. List and single-object variants share the DTO types, and the optional stationId and
 * showHighlighted parameters are left out of the query when null.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ProgramApi {

    @GET
    fun getPrograms(@Url url: String, @Query("stationId") stationId: String? = null): Single<List<ProgramDTO>>

    /**
     * Returns every section for the given URL, while getProgramSectionDetail parses a single
     * section.
     */
    @GET
    fun getProgramSections(@Url programSectionUrl: String): Single<List<ProgramSectionDTO>>

    @GET
    fun getProgramSectionDetail(@Url programSectionDetailUrl: String): Single<ProgramSectionDTO>

    @GET
    fun getProgram(@Url url: String): Single<ProgramDTO>

    @GET
    fun getOnDemandPrograms(
            @Url onDemandProgramsUrl: String,
            @Query("showHighlighted") showHighlighted: Boolean? = null
    ): Single<List<ProgramDTO>>

}
