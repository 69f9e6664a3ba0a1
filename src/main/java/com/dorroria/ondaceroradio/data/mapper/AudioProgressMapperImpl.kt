/*
 * Implements AudioProgressMapper by copying progressSeconds, dateMillis and audioId unchanged
 * between the DTO and DAO forms, with no checks or defaults.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO

class AudioProgressMapperImpl : AudioProgressMapper {

    override fun toAudioProgressDAO(input: AudioProgressDTO): AudioProgressDAO {
        // The arguments are positional, so they depend on the constructor taking progressSeconds,
        // dateMillis and audioId in this order.
        return AudioProgressDAO(
            input.progressSeconds,
            input.dateMillis,
            input.audioId
        )
    }

    override fun toAudioProgressDTO(input: AudioProgressDAO): AudioProgressDTO {
        return AudioProgressDTO(
            input.progressSeconds,
            input.dateMillis,
            input.audioId
        )
    }
}
