/*
 * Declares tab conversion, where a null result marks a tab that could not be mapped.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramTabDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO

interface ProgramTabMapper {
    fun mapProgramTab(input: ProgramTabDTO): ProgramTabBO?
}
