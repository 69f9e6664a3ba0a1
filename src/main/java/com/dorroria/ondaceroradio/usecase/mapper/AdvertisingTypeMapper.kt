/*
 * Declares the translation of the data-layer advertising id type enum into the matching
 * business-layer enum.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

interface AdvertisingTypeMapper {
    fun toAdvertisingIdBOType(input: AdvertisingIdDTO.AdvertisingIdType):
            AdvertisingIdBO.AdvertisingIdType
}
