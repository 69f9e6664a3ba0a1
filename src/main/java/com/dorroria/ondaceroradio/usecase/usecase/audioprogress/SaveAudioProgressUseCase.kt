/*
 * Declares how one audio progress entry is saved; execute simply delegates to saveAudioProgress.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import io.reactivex.Completable

interface SaveAudioProgressUseCase {
    fun saveAudioProgress(progress: AudioProgressBO): Completable

    fun execute(progress: AudioProgressBO): Completable = saveAudioProgress(progress)
}
