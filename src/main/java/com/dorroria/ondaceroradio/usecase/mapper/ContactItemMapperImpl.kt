/*
 * Maps one contact item, rejecting it when its data is missing and otherwise trimming surrounding
 * whitespace from its name.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactItemDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO

class ContactItemMapperImpl : ContactItemMapper {
    override fun mapContactItem(input: ContactItemDTO): ContactItemBO? {
        // Callers using mapNotNull drop items rejected here.
        if (input.data == null) return null
        return ContactItemBO(data = input.data, name = input.name.trim())
    }
}
