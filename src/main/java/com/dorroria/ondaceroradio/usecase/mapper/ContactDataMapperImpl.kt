/*
 * Converts a nullable contact DTO into a business object holding nine lists of contact items,
 * passing each item to the injected ContactItemMapper. Every list in the result is non-null: a
 * missing DTO or a missing list yields an empty list.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactDataDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

class ContactDataMapperImpl(
        private val mapper: ContactItemMapper,
) : ContactDataMapper {
    override fun toContactDataBO(dto: ContactDataDTO?): ContactDataBO {
        // mapNotNull drops any item for which the item mapper returns null, so three emails with
        // one rejected give a list of two.
        return ContactDataBO(
                emails = dto?.emails?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                facebook = dto?.facebook?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                instagram = dto?.instagram?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                telephones = dto?.telephones?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                twitter = dto?.twitter?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                whatsapp = dto?.whatsapp?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                youtube = dto?.youtube?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                twitch = dto?.twitch?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
                tikTok = dto?.tikTok?.mapNotNull(mapper::mapContactItem) ?: emptyList(),
        )
    }
}
