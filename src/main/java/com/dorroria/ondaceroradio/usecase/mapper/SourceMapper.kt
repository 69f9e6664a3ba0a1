/*
 * Declares the one-way conversion of a SourceDTO into a SourceBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SourceDTO
import com.dorroria.ondaceroradio.usecase.entity.SourceBO

interface SourceMapper {
    fun mapSource(input: SourceDTO) : SourceBO
}
