/*
 * Declares how an advertising-id DTO becomes its business object, with map forwarding to
 * toAdvertisingIdBO so callers may use either name.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

interface AdvertisingIdMapper {
    fun toAdvertisingIdBO(input: AdvertisingIdDTO): AdvertisingIdBO
    fun map(input: AdvertisingIdDTO): AdvertisingIdBO = toAdvertisingIdBO(input)
}
