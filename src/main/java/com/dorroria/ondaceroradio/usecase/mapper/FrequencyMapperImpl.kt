/*
 * Copies a frequency DTO into its business object, trimming surrounding whitespace from the name
 * and passing frequency value and type unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FrequencyDTO
import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO

class FrequencyMapperImpl : FrequencyMapper {
    override fun mapFrequency(input: FrequencyDTO) =
            FrequencyBO(name = input.name.trim(),
                    frequency = input.frequency,
                    frequencyType = input.frequencyType)
}
