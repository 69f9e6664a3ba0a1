/*
 * Declares the contract for turning a fetched version-control DTO into its business object.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.usecase.entity.VersionControlBO

interface VersionControlBOMapper {

    fun map(versionControlDTO: VersionControlDTO): VersionControlBO
}
