/*
 * Contract for turning a use-case action into the public VersionControlResult.
 */
package com.velrilix.controlversion.library.mapper

import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.usecase.entity.ActionBO

internal interface VersionControlResultMapper {

    fun map(actionBO: ActionBO): VersionControlResult

}
