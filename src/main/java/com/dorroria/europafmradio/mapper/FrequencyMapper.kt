/*
 * Contract for turning a FrequencyBO into the shared FrequencyVO.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO
import com.dorroria.shared.entity.FrequencyVO

interface FrequencyMapper {
    fun map(input: FrequencyBO): FrequencyVO
}
