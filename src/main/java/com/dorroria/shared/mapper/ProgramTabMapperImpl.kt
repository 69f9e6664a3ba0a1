/*
 * Converts a ProgramTabBO into a ProgramTabVO only when the tab has a non-empty href, and
 * translates its type by name into ProgramTabEnumVO. ProgramMapperImpl drops the null results, so
 * tabs without an href disappear from a program.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO
import com.dorroria.shared.entity.ProgramTabEnumVO
import com.dorroria.shared.entity.ProgramTabVO

class ProgramTabMapperImpl : ProgramTabMapper {

    override fun toProgramTabVO(input: ProgramTabBO): ProgramTabVO? {
        val href = input.href
        // Both a null href and an empty href produce null.
        return if (!href.isNullOrEmpty()) {
            with(input) {
                ProgramTabVO(
                    tabId = tabId,
                    type = when (type.name) {
                        BO_TYPE_COMPLETE_PROGRAM -> ProgramTabEnumVO.COMPLETE_PROGRAM
                        BO_TYPE_AUDIO_CUT -> ProgramTabEnumVO.AUDIO_CUT
                        BO_TYPE_SECTION -> ProgramTabEnumVO.SECTION
                        else -> ProgramTabEnumVO.OTHER
                    },
                    title = title,
                    href = href
                )
            }
        } else {
            null
        }
    }

    companion object {
        private const val BO_TYPE_COMPLETE_PROGRAM = "COMPLETE_PROGRAM"
        private const val BO_TYPE_AUDIO_CUT = "AUDIO_CUT"
        private const val BO_TYPE_SECTION = "SECTION"
    }
}
