/*
 * Declares two-way conversion between AudioProgressDTO and AudioProgressDAO, implemented by
 * AudioProgressMapperImpl, which copies the same three fields each way.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO

interface AudioProgressMapper {

    fun toAudioProgressDAO(input: AudioProgressDTO): AudioProgressDAO

    fun toAudioProgressDTO(input: AudioProgressDAO): AudioProgressDTO
}
