/*
 * Declares a contract that emits every stored audio progress entry as one list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import io.reactivex.Single

interface GetAllAudioProgressUseCase {
    fun getAllAudioProgress(): Single<List<AudioProgressBO>>
}
