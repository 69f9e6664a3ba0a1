/*
 * Implements the player-audio lookup by fetching from the repository and converting the result
 * with the mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper
import io.reactivex.Single

class GetAudioForPlayerUseCaseImpl(private val audioRepository: AudioRepository,
                                   private val audioPlayerMapper: AudioPlayerMapper) : GetAudioForPlayerUseCase {

    /**
     * Repository errors pass through unchanged, and the mapper runs only once the repository
     * Single succeeds.
     */
    override fun getAudioForPlayer(url: String, type: String?): Single<AudioPlayerBO> =
        audioRepository.getAudio(url, type)
                .map(audioPlayerMapper::map)
}
