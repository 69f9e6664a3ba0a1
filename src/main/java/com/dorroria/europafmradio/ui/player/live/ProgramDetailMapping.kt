/*
 * Curried mapper: given a ProgramMapper, it returns a function that turns a ProgramBO into a
 * ProgramVO through toProgramVO.
 */
package com.dorroria.europafmradio.ui.player.live

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.mapper.ProgramMapper

internal val programDetailMapping = { mapper:
                                      ProgramMapper ->
    { programBO: ProgramBO ->
        mapper.toProgramVO(programBO)
    }
}
