/*
 * Declares conversion of optional contact data into a business object; the return type does not
 * allow null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactDataDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

interface ContactDataMapper {
    fun toContactDataBO(input: ContactDataDTO?): ContactDataBO
}
