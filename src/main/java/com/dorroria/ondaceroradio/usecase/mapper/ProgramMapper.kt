package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

interface ProgramMapper {
    /**
     * The result is nullable, so callers must handle a missing program.
     */
    fun mapProgram(input: ProgramDTO): ProgramBO?
}
