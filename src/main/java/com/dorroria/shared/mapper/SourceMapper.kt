/*
 * Declares the conversion of a SourceBO into a SourceVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SourceBO
import com.dorroria.shared.entity.SourceVO

/* Source Mapper.*/
interface SourceMapper {
    fun toSourceVO(input: SourceBO): SourceVO
}
