/*
 * Declares conversion of a search result from PropertySearchBO to PropertySearchVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.shared.entity.PropertySearchVO

interface PropertySearchMapper {
    fun toPropertySearchVO(input: PropertySearchBO): PropertySearchVO
}
