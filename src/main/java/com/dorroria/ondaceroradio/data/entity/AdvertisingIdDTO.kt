/*
 * Pairs a nullable advertising id with the kind of source it came from.
 */
package com.dorroria.ondaceroradio.data.entity

data class AdvertisingIdDTO(
        val id: String?,
        val type: AdvertisingIdType
) {
    /**
     * Builds a new instance with the id and type of another one.
     */
    constructor(advertisingIdDTO: AdvertisingIdDTO) : this(advertisingIdDTO.id, advertisingIdDTO.type)

    enum class AdvertisingIdType {
        GOOGLE, HUAWEI, AMAZON, UUID
    }
}
