/*
 * Declares conversion of a ProgramSectionBO into a ProgramSectionVO, with map delegating to
 * toProgramSectionVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.shared.entity.ProgramSectionVO

interface ProgramSectionMapper {

    fun toProgramSectionVO(input: ProgramSectionBO): ProgramSectionVO
    fun map(input: ProgramSectionBO): ProgramSectionVO = toProgramSectionVO(input)
}
