/*
 * Bridges AudioProgressDTO objects to the local data source. The mapper converts between DTO and
 * DAO forms in both directions, and each call hands its work straight to dataSourceLocal.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapper
import io.reactivex.Completable
import io.reactivex.Single

class AudioProgressRepositoryImpl(
    val dataSourceLocal: AudioProgressDataSourceLocal,
    val mapper: AudioProgressMapper
): AudioProgressRepository {

    override fun getAllProgress(): Single<List<AudioProgressDTO>> {
        // Each stored entry is converted to a DTO; an empty store gives an empty list.
        return dataSourceLocal.getAll().map { audioProgressList ->
            audioProgressList.map(mapper::toAudioProgressDTO)
        }
    }

    override fun deleteProgress(audioProgress: AudioProgressDTO): Completable {
        val audioProgressDAO = mapper.toAudioProgressDAO(audioProgress)
        return dataSourceLocal.delete(audioProgressDAO)
    }

    override fun updateProgress(audioProgress: AudioProgressDTO): Completable {
        val audioProgressDAO = mapper.toAudioProgressDAO(audioProgress)
        // Updates go through the same insert call as new entries, so replacing an existing row is
        // left to the local data source.
        return dataSourceLocal.insert(audioProgressDAO)
    }
}
