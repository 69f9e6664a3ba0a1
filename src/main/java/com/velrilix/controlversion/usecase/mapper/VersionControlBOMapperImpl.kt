/*
 * Builds a VersionControlBO from a VersionControlDTO by passing every version string through the
 * injected value mapper. The single values min and actual are parsed directly. The blocked and
 * whitelist string lists are parsed element by element into lists of parsed versions. The device
 * field is copied unchanged.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.VersionControlBO
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

class VersionControlBOMapperImpl(
    private val versionControlValueBOMapper: VersionControlValueBOMapper
) : VersionControlBOMapper, CustomKoinComponent {
    /**
     * A null list becomes an empty list, so the resulting business object never holds a null
     * blocked or whitelist list.
     */
    private fun mapControlVersionDTOList(versionControlDTOList: List<String>?): List<VersionControlValueBO> {
        return versionControlDTOList?.map { versionControlValueBOMapper.map(it) } ?: listOf()
    }

    override fun map(versionControlDTO: VersionControlDTO): VersionControlBO {
        return VersionControlBO(
            device = versionControlDTO.device,
            min = versionControlValueBOMapper.map(versionControlDTO.min),
            actual = versionControlValueBOMapper.map(versionControlDTO.actual),
            blocked = mapControlVersionDTOList(versionControlDTO.blocked),
            whiteList = mapControlVersionDTOList(versionControlDTO.whitelist)
        )
    }
}
