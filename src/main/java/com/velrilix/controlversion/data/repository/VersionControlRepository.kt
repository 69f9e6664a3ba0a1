/*
 * Contract for fetching the version-control response from a caller-supplied URL as a single-value
 * stream.
 */
package com.velrilix.controlversion.data.repository

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single

interface VersionControlRepository {
    fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO>
}
