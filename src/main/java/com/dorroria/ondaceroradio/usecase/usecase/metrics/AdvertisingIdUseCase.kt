/*
 * Contract for fetching the advertising identifier as one business object through a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import io.reactivex.Single

interface AdvertisingIdUseCase {
    fun getAdvertisingId(): Single<AdvertisingIdBO>
}
