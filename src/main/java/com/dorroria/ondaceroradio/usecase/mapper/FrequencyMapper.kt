/*
 * Declares conversion of a frequency DTO into a frequency business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FrequencyDTO
import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO

interface FrequencyMapper {
    fun mapFrequency(input: FrequencyDTO): FrequencyBO
}
