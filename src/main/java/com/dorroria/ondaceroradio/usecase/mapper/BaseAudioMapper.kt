/*
 * Declares conversion of a base audio DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO

interface BaseAudioMapper {
    fun toBaseAudioBO(input: BaseAudioDTO): BaseAudioBO
}
