/*
 * Wraps an AudioPlayerMapper as a one-argument function object from AudioPlayerBO to
 * AudioPlayerVO, so its map method can be passed wherever a Function1 is expected.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.mapper.AudioPlayerMapper
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AudioPlayerMapperReference(mapper: AudioPlayerMapper) :
    FunctionReferenceImpl(1, mapper, AudioPlayerMapper::class.java, "map", "map(Lcom/dorroria/ondaceroradio/usecase/entity/AudioPlayerBO;)Lcom/dorroria/shared/entity/AudioPlayerVO;", 0),
    Function1<AudioPlayerBO, AudioPlayerVO> {

    override fun invoke(model: AudioPlayerBO): AudioPlayerVO {
        // The receiver is the mapper given to the constructor, cast back so map can be called on
        // it.
        return (receiver as AudioPlayerMapper).map(model)
    }
}
