/*
 * Declares mapping one contact item DTO to a business item, or null to reject it.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactItemDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO

interface ContactItemMapper {
    fun mapContactItem(input: ContactItemDTO): ContactItemBO?
}
