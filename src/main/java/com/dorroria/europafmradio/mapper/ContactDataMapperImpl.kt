/*
 * Converts a ContactDataBO into a ContactDataVO by passing each of its nine contact channel lists
 * through the injected ContactItemMapper, one item at a time.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactItemMapper

class ContactDataMapperImpl(private val contactItemMapper: ContactItemMapper) : ContactDataMapper {
    /**
     * The arguments are positional, so their order must match the ContactDataVO constructor. Each
     * list keeps its length and item order, and an empty list maps to an empty list.
     */
    override fun map(input: ContactDataBO): ContactDataVO =
            ContactDataVO(
                    input.emails.map(contactItemMapper::map),
                    input.facebook.map(contactItemMapper::map),
                    input.instagram.map(contactItemMapper::map),
                    input.telephones.map(contactItemMapper::map),
                    input.twitter.map(contactItemMapper::map),
                    input.whatsapp.map(contactItemMapper::map),
                    input.youtube.map(contactItemMapper::map),
                    input.twitch.map(contactItemMapper::map),
                    input.tikTok.map(contactItemMapper::map))

}
