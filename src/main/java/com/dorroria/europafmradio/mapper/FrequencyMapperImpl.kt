/*
 * Copies name, frequency and frequencyType from a FrequencyBO into a new FrequencyVO, field for
 * field, with no conversion.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO
import com.dorroria.shared.entity.FrequencyVO

class FrequencyMapperImpl : FrequencyMapper {
    override fun map(input: FrequencyBO): FrequencyVO =
            FrequencyVO(input.name, input.frequency, input.frequencyType)
}
