/*
 * Declares the one-way conversion from PlayerRrssBO to PlayerRrssVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO
import com.dorroria.shared.entity.PlayerRrssVO

interface PlayerRrssMapper {
    fun toPlayerRrssVO(input: PlayerRrssBO): PlayerRrssVO
}
