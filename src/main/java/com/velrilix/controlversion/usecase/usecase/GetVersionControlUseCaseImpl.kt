/*
 * Fetches the remote version rules, maps them to business objects and classifies the running app
 * version as an ActionBO. The current version string is parsed with the same value mapper as the
 * rules, so both sides are compared as integers. The checks run in a fixed order: whitelist first,
 * then the blocked list or the minimum version, then the actual version.
 */
package com.velrilix.controlversion.usecase.usecase

import com.velrilix.controlversion.data.repository.VersionControlRepository
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.ActionBO
import com.velrilix.controlversion.usecase.entity.VersionControlBO
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapper
import io.reactivex.Single

class GetVersionControlUseCaseImpl(
    private val versionControlRepository: VersionControlRepository,
    private val versionControlBOMapper: VersionControlBOMapper,
    private val versionControlValueBOMapper: VersionControlValueBOMapper
) : GetVersionControlUseCase, CustomKoinComponent {
    /**
     * Returns only -1, 0 or 1, however far apart the two numbers are.
     */
    private fun compare(v1: Int, v2: Int): Int = when {
        v1 > v2 -> 1
        v1 < v2 -> -1
        else -> 0
    }

    private fun areEqualVersions(
        baseControlVersion: VersionControlValueBO,
        compareControlVersion: VersionControlValueBO
    ): Boolean {
        return baseControlVersion.major == compareControlVersion.major &&
            baseControlVersion.minor == compareControlVersion.minor &&
            baseControlVersion.patch == compareControlVersion.patch
    }

    /**
     * Compares major first and falls through to minor and then patch only on ties, so 2.0.0 ranks
     * above 1.9.9. The result is negative when the base version is older.
     */
    private fun compareVersions(
        baseControlVersion: VersionControlValueBO,
        compareControlVersion: VersionControlValueBO
    ): Int {
        var compareResult = compare(baseControlVersion.major, compareControlVersion.major)
        if (compareResult == 0) {
            compareResult = compare(baseControlVersion.minor, compareControlVersion.minor)
            if (compareResult == 0) {
                compareResult = compare(baseControlVersion.patch, compareControlVersion.patch)
            }
        }
        return compareResult
    }

    /**
     * A null list counts as no match.
     */
    private fun isVersionInList(
        whiteList: List<VersionControlValueBO>?,
        currentVersion: VersionControlValueBO
    ): Boolean {
        return whiteList?.any {
            areEqualVersions(
                it,
                currentVersion
            )
        } ?: false
    }

    private fun versionControlToActionBO(
        versionControlBO: VersionControlBO,
        currentVersion: String
    ): ActionBO {
        val currentControlVersion = versionControlValueBOMapper.map(currentVersion)

        // A whitelisted version returns WHITE_LIST even if it is also blocked or below the
        // minimum. With min 2.0.0 and actual 2.3.0, current 1.9.5 gives MUST_UPDATE, 2.1.0 gives
        // SHOULD_UPDATE and 2.3.0 gives OK.
        return when {
            isVersionInList(versionControlBO.whiteList, currentControlVersion) -> ActionBO.WHITE_LIST
            isVersionInList(
                versionControlBO.blocked,
                currentControlVersion
            ) || compareVersions(
                currentControlVersion,
                versionControlBO.min
            ) < 0 -> ActionBO.MUST_UPDATE
            compareVersions(currentControlVersion, versionControlBO.actual) < 0 -> ActionBO.SHOULD_UPDATE
            else -> ActionBO.OK
        }
    }

    /**
     * Both mappers run inside map operators, so a version string that fails to parse makes the
     * returned Single fail instead of throwing to the caller.
     */
    override fun getVersionControl(versionControlUrl: String, currentVersion: String) = versionControlRepository.getAppVersion(versionControlUrl)
        .map(versionControlBOMapper::map)
        .map {
            versionControlToActionBO(
                it,
                currentVersion
            )
        }
}
