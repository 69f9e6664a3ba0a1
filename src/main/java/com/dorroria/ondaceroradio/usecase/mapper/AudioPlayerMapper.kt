/*
 * Declares conversion of an audio-player DTO into its business object; map is a default alias that
 * forwards to toAudioPlayerBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO

interface AudioPlayerMapper {
    fun toAudioPlayerBO(input: AudioPlayerDTO): AudioPlayerBO
    fun map(input: AudioPlayerDTO): AudioPlayerBO = toAudioPlayerBO(input)
}
