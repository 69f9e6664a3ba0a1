/*
 * Retrofit GET for the schedule list at a caller-given URL, filtered by stationId only when one is
 * passed.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ScheduleApi {

    @GET
    fun getSchedules(@Url scheduleUrl: String, @Query("stationId") stationId: String? = null): Single<List<ScheduleDTO>>

}
