/*
 * Declares the conversion of a program section DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

interface ProgramSectionMapper {
    fun mapProgramSection(input: ProgramSectionDTO): ProgramSectionBO
    /**
     * map is an alias that forwards to mapProgramSection.
     */
    fun map(input: ProgramSectionDTO): ProgramSectionBO = mapProgramSection(input)
}
