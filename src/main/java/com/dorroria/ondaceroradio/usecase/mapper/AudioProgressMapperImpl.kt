/*
 * Copies audioId, progressSeconds and dateMillis field for field in both directions, so a round
 * trip through both methods returns the same three values.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO

class AudioProgressMapperImpl : AudioProgressMapper {
    override fun toAudioProgressBO(input: AudioProgressDTO): AudioProgressBO =
        AudioProgressBO(
            audioId = input.audioId,
            progressSeconds = input.progressSeconds,
            dateMillis = input.dateMillis
        )

    /**
     * This is the reverse of toAudioProgressBO; keep both field lists in step whenever either type
     * gains a field.
     */
    override fun toAudioProgressDTO(input: AudioProgressBO): AudioProgressDTO =
        AudioProgressDTO(
            audioId = input.audioId,
            progressSeconds = input.progressSeconds,
            dateMillis = input.dateMillis
        )
}
