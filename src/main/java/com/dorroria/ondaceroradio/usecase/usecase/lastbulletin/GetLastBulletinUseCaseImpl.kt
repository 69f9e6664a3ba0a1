/*
 * Implements the empty GetLastBulletinUseCase, keeping a last-bulletin repository and a
 * BaseAudioMapper that no method here reads.
 */
package com.dorroria.ondaceroradio.usecase.usecase.lastbulletin

import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper

class GetLastBulletinUseCaseImpl(private val lastBulletinRepository: LastBulletinRepository,
                                 private val baseAudioMapper: BaseAudioMapper) : GetLastBulletinUseCase {
}
