/*
 * Copies the id across unchanged and passes the type enum to the injected AdvertisingTypeMapper,
 * so the enum translation is not repeated in this class.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

class AdvertisingIdMapperImpl(
    private val advertisingTypeMapper: AdvertisingTypeMapper
) : AdvertisingIdMapper {
    override fun toAdvertisingIdBO(input: AdvertisingIdDTO): AdvertisingIdBO {
        return AdvertisingIdBO(
            advertisingId = input.id,
            type = advertisingTypeMapper
                .toAdvertisingIdBOType(input = input.type)
        )
    }
}
