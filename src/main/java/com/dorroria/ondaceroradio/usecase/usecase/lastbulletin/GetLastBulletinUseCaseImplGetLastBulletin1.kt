/*
 * Wraps BaseAudioMapper.toBaseAudioBO as a plain function from BaseAudioDTO to BaseAudioBO, bound
 * to the mapper given at construction. This lets the mapping be passed wherever a one-argument
 * lambda of that type is expected.
 */
package com.dorroria.ondaceroradio.usecase.usecase.lastbulletin

import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper

private class GetLastBulletinUseCaseImplGetLastBulletin1(private val receiver: BaseAudioMapper) : (BaseAudioDTO) -> BaseAudioBO {
    override fun invoke(p1: BaseAudioDTO): BaseAudioBO = receiver.toBaseAudioBO(p1)
}
