/*
 * Builds a ContactItemVO by copying the data and name fields of a ContactItemBO unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO
import com.dorroria.shared.entity.ContactItemVO

class ContactItemMapperImpl : ContactItemMapper{
    override fun map(input: ContactItemBO): ContactItemVO {
        return ContactItemVO(
            data = input.data,
            name = input.name
        )
    }
}
