/*
 * Declares the remote source that fetches the app's version-control data as a Single.
 */
package com.velrilix.controlversion.data.datasource

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single

interface VersionControlDatasourceCloud {
    fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO>
}
