/*
 * Copies a SourceBO's src and type into a new SourceVO, unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SourceBO
import com.dorroria.shared.entity.SourceVO

class SourceMapperImpl : SourceMapper {
    override fun toSourceVO(input: SourceBO): SourceVO =
        SourceVO(
            src = input.src,
            type = input.type
        )
}
