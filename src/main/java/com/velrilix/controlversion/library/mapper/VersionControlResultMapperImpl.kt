/*
 * Maps use-case actions to public results, matching the two update cases one to one.
 */
package com.velrilix.controlversion.library.mapper

import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.usecase.entity.ActionBO

internal class VersionControlResultMapperImpl : VersionControlResultMapper, CustomKoinComponent {

    override fun map(actionBO: ActionBO): VersionControlResult {
        return when (actionBO) {
            ActionBO.SHOULD_UPDATE -> VersionControlResult.SHOULD_UPDATE
            // Any other action, whatever its value, reports OK to the caller.
            ActionBO.MUST_UPDATE -> VersionControlResult.MUST_UPDATE
            else -> VersionControlResult.OK
        }
    }

}
