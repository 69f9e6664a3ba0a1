package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import io.reactivex.Single

interface GetStationsUrlUseCase {
    /**
     * Emits the stations property: the URL the stations are read from.
     */
    fun getStationsUrl(): Single<PropertyBO>
}
