/*
 * Contract for reading, deleting and saving stored audio playback progress.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import io.reactivex.Completable
import io.reactivex.Single

interface AudioProgressRepository {
    fun getAllProgress(): Single<List<AudioProgressDTO>>
    fun deleteProgress(audioProgress: AudioProgressDTO): Completable
    fun updateProgress(audioProgress: AudioProgressDTO): Completable
}
