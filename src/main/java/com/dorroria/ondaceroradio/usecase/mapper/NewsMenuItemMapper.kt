/*
 * Declares conversion of a single news menu entry DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO

interface NewsMenuItemMapper {

    fun mapNewsMenuItem(input: NewsMenuItemDTO): NewsMenuItemBO

}
