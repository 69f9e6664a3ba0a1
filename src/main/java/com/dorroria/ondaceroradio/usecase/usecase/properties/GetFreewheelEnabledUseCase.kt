package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetFreewheelEnabledUseCase {
    /**
     * The result is typed Any. The implementation emits false on failure.
     */
    fun getFreewheelEnabled(freewheelEnabledUrl: String): Single<Any>
}
