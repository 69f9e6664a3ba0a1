/*
 * Loads the schedule for the selected station and publishes it as a list of ScheduleVO to a
 * LiveData. The chain reads the selected station and sends the tracking event through
 * applyToFirstSingle. It then fetches the schedule by station id, maps each item to a ScheduleVO
 * and flags the days before today. Work runs on the IO scheduler and results are delivered on the
 * main thread. Any error ends with an empty list being posted.
 */
package com.dorroria.europafmradio.ui.main.schedule

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.mapper.ScheduleMapper
import com.dorroria.shared.metrics.launch.applyToFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class SchedulePresenterImpl(
    private val launchMgr: EuropaFMLaunchMgr,
    private val selectedStationUseCase: GetSelectedStationUseCase,
    private val scheduleByUrlUseCase: GetScheduleByUrlUseCase,
    private val scheduleMapper: ScheduleMapper,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), SchedulePresenter {

    /**
     * This is the single backing instance; schedulePagesLiveData returns this same object, so
     * readers and this presenter share it.
     */
    private val scheduleLiveData: MutableLiveData<List<ScheduleVO>> =
        MutableLiveData<List<ScheduleVO>>()

    override val schedulePagesLiveData: MutableLiveData<List<ScheduleVO>>
        get() = scheduleLiveData

    /**
     * Each call builds and subscribes a new chain and hands the subscription to addDisposable from
     * BasePresenter.
     */
    override fun loadSchedule() {
        addDisposable(
            selectedStationUseCase.getSelectedStation()
                .applyToFirstSingle {
                    sendTrackingEvent()
                }
                .flatMap { station ->
                    scheduleByUrlUseCase.getScheduleByUrl(
                        7,
                        station.stationId
                    )
                }
                .map { list -> list.map { scheduleMapper.toScheduleVO(it) } }
                .flatMap { schedule ->
                    // Marks every day that lies before today
                    schedule.forEach {
                        // This stays false when comparableDate or today's date cannot be parsed,
                        // so such a day is never marked as past.
                        var isPast = false
                        val date = TimeUtils.parseDate(it.comparableDate, "dd/MM/yyyy")
                        if (date != null) {
                            // Formatting now as dd/MM/yyyy and parsing it back drops the time of
                            // day, so today's own entry is not before today. For example, at 18:00
                            // an entry for today stays not past, while yesterday's entry is past.
                            val today = TimeUtils.parseDate(
                                SimpleDateFormat("dd/MM/yyyy", TimeUtils.locale).format(Date()),
                                "dd/MM/yyyy"
                            )
                            if (today != null) {
                                isPast = date.before(today)
                            }
                        }
                        it.isPastDay = isPast
                    }
                    // The items were changed in place, so the same list is passed on unchanged.
                    Single.just(schedule)
                }
                .subscribeOn(Schedulers.io())
                .let { single ->
                    // Attaches the call-site stack trace to any error of the chain
                    val sharperException = RxSharperException()
                    // The RxSharperException is created once, when the chain is built, so every
                    // error reaches the subscriber wrapped together with it in a
                    // CompositeException.
                    single.onErrorResumeNext(
                        Function<Throwable, SingleSource<List<ScheduleVO>>> { error ->
                            throw CompositeException(error, sharperException)
                        }
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ schedule ->
                    scheduleLiveData.value = schedule
                }, { throwable ->
                    this.logErrorWithOptionalMessage(throwable)
                    // Posting an empty list on failure still gives observers a value instead of
                    // leaving the previous schedule shown.
                    scheduleLiveData.value = emptyList()
                })
        )
    }

    override fun sendTrackingEvent() {
        val metrics = RadioPageMetrics(
            url = "/programacion",
            pageTitle = "Parrilla"
        )
        // ComScore gets its view event from comscoreManager on the next line, so launchMgr is
        // called with ignoreSkip = false.
        launchMgr.trackPageUnlessSkipped(metrics, ignoreSkip = false)
        comscoreManager.sendViewEvent()
    }
}
