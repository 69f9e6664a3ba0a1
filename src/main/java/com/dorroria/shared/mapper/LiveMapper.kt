package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.shared.entity.LiveVO

interface LiveMapper {
    /**
     * Input and output are non-null. Item order is kept.
     */
    fun mapLive(input: LiveBO) : LiveVO

    /** [mapLive] under the name the player's live signal step calls it. */
    fun mapToVO(input: LiveBO): LiveVO = mapLive(input)
}
