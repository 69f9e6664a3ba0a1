/*
 * Declares conversion of an AudioPlayerBO into an AudioPlayerVO, nested parts included.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.shared.entity.AudioPlayerVO

interface AudioPlayerMapper {
    fun map(input: AudioPlayerBO): AudioPlayerVO
}
