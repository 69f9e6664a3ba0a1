/*
 * Declares two-way conversion of saved audio playback progress between its DTO and business-object
 * forms.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO

interface AudioProgressMapper {
    fun toAudioProgressBO(input: AudioProgressDTO): AudioProgressBO

    fun toAudioProgressDTO(input: AudioProgressBO): AudioProgressDTO
}
