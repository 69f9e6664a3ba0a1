/*
 * Builds the view object for contact data from its business object by running the injected
 * ContactItemMapper over each of the nine channel lists.
 */
package com.dorroria.shared.mapper

import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

/**
 * Maps each contact channel item by item, keeping the order.
 */
class ContactDataMapperImpl(
    private val contactItemMapper: ContactItemMapper
) : ContactDataMapper {
    override fun map(input: ContactDataBO): ContactDataVO =
        with(input) {
            // An empty channel list maps to an empty list; the source's tikTok list fills the
            // tiktok field.
            ContactDataVO(
                emails = emails.map { contactItemMapper.map(it) },
                facebook = facebook.map { contactItemMapper.map(it) },
                instagram = instagram.map { contactItemMapper.map(it) },
                telephones = telephones.map { contactItemMapper.map(it) },
                twitter = twitter.map { contactItemMapper.map(it) },
                whatsapp = whatsapp.map { contactItemMapper.map(it) },
                youtube = youtube.map { contactItemMapper.map(it) },
                twitch = twitch.map { contactItemMapper.map(it) },
                tiktok = tikTok.map { contactItemMapper.map(it) }
            )
        }
}
