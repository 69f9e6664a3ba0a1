/*
 * Contract for obtaining the device advertising identifier asynchronously.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import io.reactivex.Single

interface AdvertisingIdRepository {
    fun getAdvertisingId(): Single<AdvertisingIdDTO>
}
