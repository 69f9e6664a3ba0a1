/*
 * Retrofit GET call whose full address is supplied by the caller through @Url, emitting the parsed
 * response once as a Single.
 */
package com.velrilix.controlversion.data.network

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface VersionControlApi {
    @GET
    fun getAppVersion(@Url versionControlUrl: String): Single<VersionControlDTO>
}
