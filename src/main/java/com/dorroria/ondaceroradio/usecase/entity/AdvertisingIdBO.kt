/*
 * Pairs a possibly null advertising identifier with the enum naming its source.
 */
package com.dorroria.ondaceroradio.usecase.entity

class AdvertisingIdBO(
    val advertisingId: String?,
    val type: AdvertisingIdType
) {
    enum class AdvertisingIdType {
        GOOGLE,
        AMAZON,
        HUAWEI,
        UUID
    }
}
