/*
 * Runs the start-up use cases on the IO scheduler and keeps each subscription in one
 * CompositeDisposable. Only the advertising id result comes back, through a callback on the main
 * thread.
 */
package com.dorroria.europafmradio

import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EuropaFmPresenterImpl(
    private val newUserUseCase: NewUserUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val launchMgr: EuropaFMLaunchMgr
) :
    EuropaFmPresenter {

    private val disposables = CompositeDisposable()

    override fun registerOpenApp() {
        // Fire and forget: success is ignored and errors are only logged.
        val disposable = newUserUseCase.registerNewUser()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // do nothing
            }, { logErrorWithOptionalMessage(it) })
        disposables.add(disposable)
    }

    override fun getGoogleAdvertisingIdentifier(completion: (adId: String?) -> Unit) {
        val disposable = advertisingIdUseCase.getAdvertisingId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a GOOGLE-typed id is passed on; other types and errors both give the
                // callback null.
                if (it.type == AdvertisingIdBO.AdvertisingIdType.GOOGLE) {
                    completion(it.advertisingId)
                } else {
                    completion(null)
                }
            }, {
                this.logErrorWithOptionalMessage(it)
                completion(null)
            })
        disposables.add(disposable)
    }

    /**
     * Clears skipNextTrack and sets tracked on launchMgr.
     */
    override fun onForeground() {
        launchMgr.skipNextTrack = false
        launchMgr.tracked = true
    }
}
