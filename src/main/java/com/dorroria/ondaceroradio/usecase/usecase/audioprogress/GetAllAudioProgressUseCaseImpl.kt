/*
 * Reads all progress records from the repository and converts each one to the business form with
 * the mapper. The converted entries are emitted as a single list, in the order the repository
 * returns them.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import io.reactivex.Single

class GetAllAudioProgressUseCaseImpl(
        private val audioProgressRepository: AudioProgressRepository,
        private val audioProgressMapper: AudioProgressMapper
) : GetAllAudioProgressUseCase {

    override fun getAllAudioProgress(): Single<List<AudioProgressBO>> {
        return audioProgressRepository.getAllProgress().map { list ->
            mutableListOf<AudioProgressBO>().apply {
                // An empty repository list gives an empty result list, not an error.
                addAll(list.map { audioProgressMapper.toAudioProgressBO(it) })
            }
        }
    }
}
