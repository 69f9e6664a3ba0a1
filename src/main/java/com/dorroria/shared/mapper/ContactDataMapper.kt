/*
 * Declares conversion of a ContactDataBO into a ContactDataVO from the europafmradio entity
 * package.
 */
package com.dorroria.shared.mapper

import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

interface ContactDataMapper {
    fun map(input: ContactDataBO): ContactDataVO
}
