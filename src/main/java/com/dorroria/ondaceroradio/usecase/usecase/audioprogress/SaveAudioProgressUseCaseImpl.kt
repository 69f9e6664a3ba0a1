/*
 * Saves one progress entry while keeping the number of stored entries at or below a cap. It reads
 * every entry through the get-all use case and maps them back to DTOs. It then either writes the
 * new entry, or first evicts the entry with the smallest dateMillis and calls itself again.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import io.reactivex.Completable

class SaveAudioProgressUseCaseImpl(
    private val audioProgressRepository: AudioProgressRepository,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase,
    private val audioProgressMapper: AudioProgressMapper
) : SaveAudioProgressUseCase {

    override fun saveAudioProgress(progress: AudioProgressBO): Completable {
        // Each pass, retries included, reads and maps the whole store again; at exactly 1000
        // stored entries, one save costs two full reads and one delete.
        return getAllAudioProgressUseCase.getAllAudioProgress().map { list ->
            mutableListOf<AudioProgressDTO>().apply {
                addAll(list.map {
                    audioProgressMapper.toAudioProgressDTO(it)
                })
            }
        }.flatMapCompletable { audioProgressList ->
            //return the completablr for the saveProgress
            if (audioProgressList.size >= MAX_PROGRESS_ITEMS) {
                // At or above the cap, the entry with the smallest dateMillis is deleted, then
                // this method runs again from a fresh read.
                return@flatMapCompletable audioProgressList.minByOrNull { itProgress -> itProgress.dateMillis }
                    ?.let { itProgressItem ->
                        return@flatMapCompletable audioProgressRepository.deleteProgress(
                            itProgressItem
                        ).andThen(saveAudioProgress(progress))
                    }
            } else {
                // Below the cap, the entry is written straight away; for example, 999 stored
                // entries means no deletion.
                return@flatMapCompletable audioProgressRepository.updateProgress(
                    audioProgressMapper.toAudioProgressDTO(
                        progress
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The check is >=, so a save keeps evicting until the count read is 999 or fewer.
         */
        const val MAX_PROGRESS_ITEMS = 1000
    }
}
