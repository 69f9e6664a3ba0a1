/*
 * Declares conversion of a ProgramBO into a ProgramVO, and map is a shorthand for toProgramVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.ProgramVO

interface ProgramMapper {

    fun toProgramVO(input: ProgramBO): ProgramVO
    fun map(input: ProgramBO): ProgramVO = toProgramVO(input)
}
