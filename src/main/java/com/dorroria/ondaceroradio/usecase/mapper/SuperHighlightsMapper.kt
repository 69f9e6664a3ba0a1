/*
 * Declares the one-way conversion of a SuperHighlightDTO into a SuperHighlightBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

interface SuperHighlightsMapper {
    fun mapSuperHighlight(input: SuperHighlightDTO) : SuperHighlightBO
}
