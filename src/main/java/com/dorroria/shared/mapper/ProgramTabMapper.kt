/*
 * Declares ProgramTabBO to ProgramTabVO conversion, where a null result means the tab is rejected.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO
import com.dorroria.shared.entity.ProgramTabVO

interface ProgramTabMapper {

    fun toProgramTabVO(input: ProgramTabBO): ProgramTabVO?
}
