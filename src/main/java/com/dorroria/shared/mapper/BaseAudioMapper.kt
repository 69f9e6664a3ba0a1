/*
 * Declares conversion of a BaseAudioBO into the BaseAudioVO form.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

interface BaseAudioMapper {
    fun map(
        input: BaseAudioBO
    ): BaseAudioVO
}
