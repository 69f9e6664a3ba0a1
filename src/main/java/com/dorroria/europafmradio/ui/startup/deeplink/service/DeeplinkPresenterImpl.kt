/*
 * Runs the link check on the IO scheduler and delivers its answer on the main thread. The
 * subscription is registered with addDisposable so the base presenter holds it. Every outcome ends
 * in a call to completion.
 */
package com.dorroria.europafmradio.ui.startup.deeplink.service

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeeplinkPresenterImpl(private val checkUrlUseCase: CheckUrlUseCase) : BasePresenter(), DeeplinkPresenter {

    override fun checkUrl(url: String, completion: (NavigationHrefBO?) -> Unit) {
        checkUrlUseCase.checkUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A result that isn't a NavigationHrefBO reaches completion as null, the same as a
                // link naming no page.
                completion(it as? NavigationHrefBO)
            }, {
                logErrorWithOptionalMessage(it)
                // A failed check is logged and then answered with null, so callers see an error as
                // "no page".
                completion(null)
            }).let(::addDisposable)
    }
}
