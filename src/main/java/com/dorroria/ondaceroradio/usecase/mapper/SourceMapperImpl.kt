/*
 * Builds a SourceBO by copying src and type from the DTO unchanged, with no trimming or checks.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SourceDTO
import com.dorroria.ondaceroradio.usecase.entity.SourceBO

class SourceMapperImpl : SourceMapper {
    override fun mapSource(input: SourceDTO): SourceBO {
        return SourceBO(
            src = input.src,
            type = input.type
        )
    }
}
