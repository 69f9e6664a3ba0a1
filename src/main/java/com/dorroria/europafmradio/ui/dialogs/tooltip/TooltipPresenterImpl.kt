/*
 * Runs tooltip state changes through RxJava use cases. The four Rx methods subscribe on the io
 * scheduler and deliver on the Android main thread. They log failures together with an exception
 * built at assembly time and hand each subscription to addDisposable. checkPendingTooltipScreen
 * loads a screen's stored state and, when it has not been shown, appends the given tooltip
 * resources. It then publishes the result as an Event on closeAllLiveData after 500 ms.
 * removePendingTooltip saves a screen's state, enable and disable act on every TooltipScreenEnum
 * id before calling a completion, and closeAllTooltips pulses repeatLiveData from true back to
 * false.
 */
package com.dorroria.europafmradio.ui.dialogs.tooltip

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.mapper.TooltipMapper
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TooltipPresenterImpl(
    private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
    private val saveTooltipUseCase: SaveTooltipUseCase,
    private val disableAllTooltipsUseCase: DisableAllTooltipsUseCase,
    private val enableAllTooltipsUseCase: EnableAllTooltipsUseCase,
    private val tooltipMapper: TooltipMapper,
) : BasePresenter(), TooltipPresenter {

    /**
     * Holds the latest screen state published by checkPendingTooltipScreen, wrapped in Event, and
     * is exposed through closeAllLiveData.
     */
    private val tooltipEvent: MutableLiveData<Event<TooltipScreenVO>> = MutableLiveData()
    /**
     * Starts at false and is written only by closeAllTooltips, which raises it to true and then
     * posts false back.
     */
    private val closeTooltipsSignal: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun removePendingTooltip(tooltip: TooltipScreenEnum) {
        // Saves this screen's state built with true as its first argument; the success callback is
        // empty, so a failure only shows up as a log entry.
        saveTooltipUseCase.saveTooltip(tooltipMapper.toTooltipScreenBO(TooltipScreenVO(true, tooltip)))
            .subscribeOn(Schedulers.io())
            .let { completable ->
                // Errors are combined with an exception created when the chain is assembled
                val sharperException = RxSharperException()
                // The CompositeException carries both the real error and the RxSharperException,
                // so the log holds the failure next to a Throwable made on the thread that called
                // removePendingTooltip rather than on the io worker.
                completable.onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { logErrorWithOptionalMessage(it) })
            .addDisposable()
    }

    override fun checkPendingTooltipScreen(
        tooltip: TooltipScreenEnum,
        tooltipResources: List<TooltipVO>,
    ) {
        getScreenTooltipUseCase
            .getScreenTooltip(tooltip.id)
            .map { tooltipMapper.toTooltipScreenVO(it) }
            .flatMap { tooltipScreen ->
                if(!tooltipScreen.hasBeenShown) {
                    // Runs only when the stored state says the screen has not been shown: each
                    // resource is copied into a new TooltipVO with just drawable, text and title
                    // and appended, so two resources add two entries.
                    for(tooltipRes in tooltipResources) {
                        val newTooltip = TooltipVO(
                            drawable = tooltipRes.drawable,
                            text = tooltipRes.text,
                            title = tooltipRes.title
                        )
                        tooltipScreen.tooltips.add(newTooltip)
                    }
                    Single.just(tooltipScreen)
                } else {
                    // An already shown screen is still emitted unchanged, so observers get an
                    // event for it as well.
                    Single.just(tooltipScreen)
                }
            }
            .let { single ->
                // Errors are combined with an exception created when the chain is assembled
                val sharperException = RxSharperException()
                // Same error wrapping as in removePendingTooltip; the value that gets through is
                // delayed 500 ms and then set on tooltipEvent on the main thread.
                single.onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tooltipEvent.value = Event(it) }, { logErrorWithOptionalMessage(it) })
            .addDisposable()
    }

    /**
     * Exposes the screen-state events from checkPendingTooltipScreen.
     */
    override val closeAllLiveData: MutableLiveData<Event<TooltipScreenVO>> get() = tooltipEvent

    /**
     * Exposes the true-then-false pulse from closeAllTooltips.
     */
    override val repeatLiveData: MutableLiveData<Boolean> get() = closeTooltipsSignal

    override fun enableAllTooltips(completion: () -> Unit) {
        // Sends the id of every TooltipScreenEnum entry; completion runs on the main thread only
        // on success, so after a failure RepeatTooltipsClickListener leaves its dialog open and
        // the error is only logged.
        enableAllTooltipsUseCase.enableAllTooltips(ArrayList(TooltipScreenEnum.entries.map { it.id }))
            .subscribeOn(Schedulers.io())
            .let { completable ->
                // Errors are combined with an exception created when the chain is assembled
                val sharperException = RxSharperException()
                completable.onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ completion() }, { logErrorWithOptionalMessage(it) })
            .addDisposable()
    }

    override fun disableAllTooltips(completion: () -> Unit) {
        // Mirrors enableAllTooltips over every id; CloseAllTooltipsClickListener dismisses its
        // dialog only through this completion.
        disableAllTooltipsUseCase.disableAllTooltips(ArrayList(TooltipScreenEnum.entries.map { it.id }))
            .subscribeOn(Schedulers.io())
            .let { completable ->
                // Errors are combined with an exception created when the chain is assembled
                val sharperException = RxSharperException()
                completable.onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ completion() }, { logErrorWithOptionalMessage(it) })
            .addDisposable()
    }

    override fun closeAllTooltips() {
        // setValue must run on the main thread and reaches active observers at once; the posted
        // false arrives on a later main-loop pass, so an observer attaching afterwards does not
        // receive a stale true.
        closeTooltipsSignal.value = true
        closeTooltipsSignal.postValue(false)
    }
}
