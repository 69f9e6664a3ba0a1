package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

interface ProgramMapper {
    /**
     * Maps one program with its links, images, contact and tabs.
     */
    fun mapProgram(input: ProgramDTO): ProgramBO
    fun map(input: ProgramDTO): ProgramBO = mapProgram(input)
}
