/*
 * Declares the conversion of a SpecialBO into its SpecialVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SpecialBO
import com.dorroria.shared.entity.SpecialVO

/* Special Mapper.*/
interface SpecialMapper {
    fun toSpecialVO(input: SpecialBO): SpecialVO
}
