/*
 * Maps a program tab DTO, resolving its type string to an enum constant.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramTabDTO
import com.dorroria.ondaceroradio.data.entity.ProgramTabTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO

class ProgramTabMapperImpl() : ProgramTabMapper {

    override fun mapProgramTab(input: ProgramTabDTO): ProgramTabBO? {
        // valueOf needs an exact, case-sensitive constant name; an unknown type throws, and the
        // catch turns it into null.
        return try {
            input.run { ProgramTabBO(tabId, ProgramTabTypeEnum.valueOf(type), title, href) }
        } catch (ex: Exception) {
            null
        }
    }
}
