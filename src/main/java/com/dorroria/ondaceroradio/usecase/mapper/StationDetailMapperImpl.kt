/*
 * Converts a station detail record into its BO form in a single step, handing the nested contact
 * data to the injected ContactDataMapper and building every other field inline.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO

class StationDetailMapperImpl(
    val contactDataMapper: ContactDataMapper
) : StationDetailMapper {

    /**
     * Only the name is trimmed, and contact goes through
     * contactDataMapper. Other fields are copied unchanged.
     */
    override fun mapStationDetail(input: StationDetailDTO): StationDetailBO {
        // Nothing is checked before building, unlike StationMapperImpl.mapToBO, so any DTO passed
        // in yields a StationDetailBO. The name is trimmed without a safe call, so it must be a
        // non-null String.
        return StationDetailBO(
            id = input.id,
            name = input.name.trim(),
            frequency = input.frequency,
            contact = contactDataMapper.toContactDataBO(input.contact),
            description = input.description,
            sectionId = input.sectionId,
            frontPageUrl = input.frontPageUrl
        )
    }
}
