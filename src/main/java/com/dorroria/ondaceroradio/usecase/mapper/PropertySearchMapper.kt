/*
 * Declares conversion of one property search result DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO

interface PropertySearchMapper {
    fun mapPropertySearch(input: PropertySearchDTO): PropertySearchBO
}
