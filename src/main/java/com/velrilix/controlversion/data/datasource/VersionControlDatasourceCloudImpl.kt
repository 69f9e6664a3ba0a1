/*
 * Implements the cloud version source by passing the given URL straight to VersionControlApi. The
 * API's Single comes back unchanged, with no mapping, caching or error handling added here.
 */
package com.velrilix.controlversion.data.datasource

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.data.network.VersionControlApi
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import io.reactivex.Single

class VersionControlDatasourceCloudImpl(private val versionControlApi: VersionControlApi) : VersionControlDatasourceCloud,CustomKoinComponent{

    override fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO> {
        return versionControlApi.getAppVersion(versionControlUrl)
    }

}
