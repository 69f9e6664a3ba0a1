package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.AdsControlVO
import timber.log.Timber

/**
 * The ads control of [StartPlayAudioServiceStep3] arrived: the manager keeps it, then the start goes on.
 */
internal class AdsControlSuccessCallback(
    private val manager: AudioServiceManager,
    private val next: () -> Unit
) : io.reactivex.functions.Consumer<AdsControlVO> {
    override fun accept(adsControlVO: AdsControlVO) = AdsControlReceiver(manager, next).invoke(adsControlVO)
}

/**
 * The ads control could not be read: the start goes on without it.
 */
internal class AdsControlErrorCallback(
    private val next: () -> Unit
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.d(throwable)
        next()
    }
}
