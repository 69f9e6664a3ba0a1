/*
 * Declares the non-null mapping from a LinkBO to a LinkVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LinkBO
import com.dorroria.shared.entity.LinkVO

interface LinkMapper {
    fun mapLink(input: LinkBO) : LinkVO
}
