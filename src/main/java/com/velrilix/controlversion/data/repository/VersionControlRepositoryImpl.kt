/*
 * Implements the repository by passing each request straight to the cloud datasource, with no
 * caching or mapping in between.
 */
package com.velrilix.controlversion.data.repository

import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloud
import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import io.reactivex.Single

internal class VersionControlRepositoryImpl(
    private val versionControlDatasourceCloud: VersionControlDatasourceCloud
) : VersionControlRepository, CustomKoinComponent {

    override fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO> {
        // The datasource's Single is returned unchanged, so its errors, threading and timing reach
        // the caller as they are.
        return versionControlDatasourceCloud.getAppVersion(versionControlUrl)
    }

}
