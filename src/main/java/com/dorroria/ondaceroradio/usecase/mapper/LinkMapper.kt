/*
 * Declares conversion of a link DTO into a link business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.usecase.entity.LinkBO

interface LinkMapper {
    fun mapLink(input: LinkDTO): LinkBO
}
