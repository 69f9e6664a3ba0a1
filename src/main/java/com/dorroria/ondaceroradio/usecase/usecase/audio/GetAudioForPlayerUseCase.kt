/*
 * Declares the contract for turning an audio URL and optional type into player data.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import io.reactivex.Single

interface GetAudioForPlayerUseCase {
    fun getAudioForPlayer(url: String, type: String?): Single<AudioPlayerBO>
}
