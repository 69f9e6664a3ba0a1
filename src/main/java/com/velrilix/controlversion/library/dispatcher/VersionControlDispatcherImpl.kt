/*
 * Fetches version-control data for a URL and current version and hands a VersionControlResult to
 * the caller's callback. The use case's Single is mapped, subscribed on the IO scheduler and
 * observed on the Android main thread. Failures are logged and converted by
 * ErrorManagerDispatcher, so the callback gets a value on success and on error. Subscriptions
 * share one CompositeDisposable that destroyDispatcher empties and replaces.
 */
package com.velrilix.controlversion.library.dispatcher

import android.util.Log
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.dispatcher.errorDispatcher.ErrorManagerDispatcher
import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class VersionControlDispatcherImpl(
    private val getVersionControlUseCase: GetVersionControlUseCase,
    private val versionControlResultMapper: VersionControlResultMapper
) : VersionControlDispatcher, CustomKoinComponent {

    companion object {
        private val TAG: String = VersionControlDispatcherImpl::class.java.canonicalName
    }

    /**
     * Declared var because destroyDispatcher swaps in a new container; each request adds to
     * whichever instance is current.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val errorManagerDispatcher: ErrorManagerDispatcher = ErrorManagerDispatcher()

    override fun destroyDispatcher() {
        // Disposing the tracked subscriptions keeps pending requests from invoking their callbacks
        // after destroy.
        compositeDisposable.clear()
        // A disposed container would dispose later subscriptions at once, so a fresh one is
        // created and the dispatcher stays reusable.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun getVersionControlEnum(
        versionControlManagerData: VersionControlManagerData,
        versionControlResult: (VersionControlResult) -> Unit
    ) {
        // Both paths are delivered after observeOn, so the callback always runs on the main
        // thread.
        val singleObservable = getVersionControlUseCase.getVersionControl(
            versionControlUrl = versionControlManagerData.versionControlUrlAddress,
            currentVersion = versionControlManagerData.currentVersion
        ).map(versionControlResultMapper::map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            singleObservable.subscribe(
                { versionControlResult(it) },
                { throwable ->
                    throwable.localizedMessage?.let { Log.e(TAG, it) }
                    // The error is turned into a result instead of being propagated, so callers
                    // handle only one callback. A null message skips the log but still reaches
                    // this line.
                    versionControlResult(errorManagerDispatcher.handleErrorResponse(throwable))
                }
            )
        )
    }
}
