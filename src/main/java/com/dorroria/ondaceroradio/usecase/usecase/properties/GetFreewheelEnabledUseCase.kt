package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetFreewheelEnabledUseCase {
    /**
     * Whether FreeWheel ads run. The implementation emits false on failure.
     */
    fun getFreewheelEnabled(freewheelEnabledUrl: String): Single<Boolean>
}
