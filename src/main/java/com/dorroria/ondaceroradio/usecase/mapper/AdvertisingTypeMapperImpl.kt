/*
 * Translates each data-layer advertising id type into the business-layer constant of the same
 * name, with one branch per value.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

class AdvertisingTypeMapperImpl : AdvertisingTypeMapper {
    override fun toAdvertisingIdBOType(input: AdvertisingIdDTO.AdvertisingIdType): AdvertisingIdBO.AdvertisingIdType =
        when (input) {
            AdvertisingIdDTO.AdvertisingIdType.AMAZON -> AdvertisingIdBO.AdvertisingIdType.AMAZON
            AdvertisingIdDTO.AdvertisingIdType.GOOGLE -> AdvertisingIdBO.AdvertisingIdType.GOOGLE
            AdvertisingIdDTO.AdvertisingIdType.HUAWEI -> AdvertisingIdBO.AdvertisingIdType.HUAWEI
            AdvertisingIdDTO.AdvertisingIdType.UUID -> AdvertisingIdBO.AdvertisingIdType.UUID
        }
}
