package com.dorroria.ondaceroradio.data.entity

/**
 * "Wrapper" para poder setear el advertisingIdDTO cuando es necesario.
 */
data class AdvertisingIdData(
        var advertisingIdDTO: AdvertisingIdDTO?
)
