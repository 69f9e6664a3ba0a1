/*
 * Saves playback progress for the manager's last audio. It takes the last saved position and audio
 * id, runs the save use case on the io scheduler, and hands the result to AudioProgressSaveAction
 * on the main thread. Failures are logged through the manager.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Executes the use case to save audio progress.
 */
internal class RunSaveProgressAction(
    private val manager: AudioServiceManager
) : () -> Unit {
    override fun invoke() {
        // Converts milliseconds to seconds and truncates, so 95,500 ms becomes 95.
        val actualPosition = TimeUnit.MILLISECONDS.toSeconds(manager.lastSavedPosition)
        val lastAudioId = manager.lastAudioId

        // When there is no last audio id, nothing is saved.
        lastAudioId?.let { lastRequiredAudioId ->
            val params = AudioProgressBO(
                actualPosition.toInt(),
                System.currentTimeMillis(),
                lastRequiredAudioId
            )

            // This is created before subscribing, so it records this call site. An async error is
            // paired with it in a CompositeException.
            val sharperException = RxSharperException()
            val useCase = manager.saveAudioProgressUseCase.execute(params)

            useCase
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AudioProgressSaveAction(lastRequiredAudioId, actualPosition),
                    Consumer<Throwable> {
                        manager.logErrorWithOptionalMessage(it)
                    }
                )
        }
    }
}
