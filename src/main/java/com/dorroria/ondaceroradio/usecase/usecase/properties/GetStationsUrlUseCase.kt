package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetStationsUrlUseCase {
    /**
     * The result is typed Any, so callers must check it before use.
     */
    fun getStationsUrl(): Single<Any>
}
