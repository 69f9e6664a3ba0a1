/*
 * Copies the fields of an OmnitureDTO into an OmnitureBO, or returns null when there is no input.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.OmnitureDTO
import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO

class OmnitureMapperImpl : OmnitureMapper {

    override fun mapOmniture(input: OmnitureDTO?): OmnitureBO? {
        // Stays null unless the let block below runs, so a null input returns null.
        var omnitureBO: OmnitureBO? = null
        input?.let {
            // Only the name is trimmed, and a null embeddedMode becomes false. Every other field
            // is copied as it is, nulls included.
            omnitureBO = OmnitureBO(
                section = input.section,
                category = input.category,
                channel = input.channel,
                type = input.type,
                name = input.name?.trim(),
                embeddedMode = input.embeddedMode ?: false,
                videoType = input.videoType,
                creator = input.creator,
                property = input.property
            )
        }
        return omnitureBO
    }

}
