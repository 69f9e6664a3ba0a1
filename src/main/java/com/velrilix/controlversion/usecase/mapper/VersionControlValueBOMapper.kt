/*
 * Declares the contract for parsing one dotted version string into numbers.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

interface VersionControlValueBOMapper {

    fun map(versionString: String): VersionControlValueBO
}
