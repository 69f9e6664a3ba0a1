/*
 * Declares conversion of a ContactItemBO into a ContactItemVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO
import com.dorroria.shared.entity.ContactItemVO

interface ContactItemMapper {
    fun map(input: ContactItemBO): ContactItemVO
}
