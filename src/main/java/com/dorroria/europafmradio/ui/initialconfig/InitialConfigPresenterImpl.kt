/*
 * Presenter for a first-run setup flow. It exposes navigation and station-selection state as
 * LiveData, saves the chosen station and settings through use cases, and reports page views to the
 * launch manager and Comscore. Each async call runs on the IO scheduler, delivers its result on
 * the main thread and is registered with addDisposable, so clearing the disposables cancels it. On
 * error, the stream's failure is wrapped with the caller's stack and logged, and the completion
 * callback does not run. To affect the pages tracked by skipConfig and onNextClicked,
 * setPreferencesAccepted must be called before them.
 */
package com.dorroria.europafmradio.ui.initialconfig

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class InitialConfigPresenterImpl(
    val createSettingUseCase: CreateSettingUseCase,
    val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    val stationMapper: StationMapper,
    val launchMgr: EuropaFMLaunchMgr,
    val comscoreManager: ComscoreManager
) : BasePresenter(), InitialConfigPresenter {

    /**
     * Starts with no value, so observers receive nothing until navigateTo is first called.
     */
    override val navigationState: MutableLiveData<InitialConfigNavigationEnum> = MutableLiveData()
    /**
     * Starts false and is changed only by setStartupAudioEnabled.
     */
    override val stationSelectionState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The answer to the station tip's popup; the next pages tracked carry it.
     */
    private var metricsFlag: Boolean = false

    /**
     * The flag is kept until it is overwritten and is read only when skipConfig or onNextClicked
     * builds its metrics.
     */
    override fun setPreferencesAccepted(accepted: Boolean) {
        metricsFlag = accepted
    }
    /**
     * The view object is turned back into the use case's type with mapReverse before saving, and
     * completion runs only after the save succeeds.
     */
    override fun selectStation(station: StationVO, completion: () -> Unit) {
        // Captures the calling stack so it is reported together with the stream's error
        val sharperException = RxSharperException()
        addDisposable(
            saveSelectedStationUseCase.saveSelectedStation(stationMapper.mapReverse(station))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion() },
                    { error -> logError(error) }
                )
        )
    }

    override fun refreshTooltips(completion: () -> Unit) {
        // Captures the calling stack so it is reported together with the stream's error
        val sharperException = RxSharperException()
        // The chain is built first and subscribed to below; nothing runs until that subscribe
        // call.
        val useCaseCall = updateLoggedUserUseCase.updateLoggedUser()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            useCaseCall.subscribe(
                { completion() },
                { error -> logError(error) }
            )
        )
    }

    override fun skipConfig() {
        val metrics = RadioPageMetrics("/activar-notificaciones", "Notificaciones")
        metrics.flagged = metricsFlag
        // Unlike onNextClicked and reset, this call passes true as the second argument.
        launchMgr.trackPageUnlessSkipped(metrics, true)
        comscoreManager.sendViewEvent()
    }

    override fun onNextClicked() {
        val metrics = RadioPageMetrics("/opciones-reproduccion", "Autoreproduccion")
        metrics.flagged = metricsFlag
        launchMgr.trackPageUnlessSkipped(metrics, false)
        comscoreManager.sendViewEvent()
    }

    override fun reset() {
        // The metrics object here is created without setting flagged, so metricsFlag does not
        // reach this page.
        launchMgr.trackPageUnlessSkipped(
            RadioPageMetrics("/seleccionar-emisora", "Emisora"),
            false
        )
        comscoreManager.sendViewEvent()
    }

    /**
     * setValue must be called on the main thread; LiveData throws if it is called from any other
     * thread.
     */
    override fun navigateTo(config: InitialConfigNavigationEnum) = navigationState.setValue(config)

    override fun finishInitialConfig() {
        // Once this is set, a pending requestPermissions timer still fires, but it skips its
        // completion.
        isInitialized = true
    }

    /**
     * Stores the value under NOTIFICATIONS_GENERAL through the same create call that
     * setNotificationsEnabled uses.
     */
    override fun setTooltipsEnabled(enabled: Boolean, completion: () -> Unit) {
        // Captures the calling stack so it is reported together with the stream's error
        val sharperException = RxSharperException()
        addDisposable(
            createSettingUseCase.create(SettingsEnum.NOTIFICATIONS_GENERAL, enabled)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion() },
                    { error -> logError(error) }
                )
        )
    }

    /**
     * Stores the value under AUTO_PLAY, with the same error wrapping and main-thread completion as
     * setTooltipsEnabled.
     */
    override fun setNotificationsEnabled(enabled: Boolean, completion: () -> Unit) {
        // Captures the calling stack so it is reported together with the stream's error
        val sharperException = RxSharperException()
        addDisposable(
            createSettingUseCase.create(SettingsEnum.AUTO_PLAY, enabled)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion() },
                    { error -> logError(error) }
                )
        )
    }

    override fun setStartupAudioEnabled(enabled: Boolean) {
        if(enabled) {
            // Clearing disposes every pending call registered with addDisposable, including a
            // running requestPermissions timer or an unfinished save, so those completions never
            // run.
            disposables.clear()
        }
        stationSelectionState.value = enabled
    }

    override fun requestPermissions(completion: () -> Unit) {
        // Captures the calling stack so it is reported together with the stream's error
        val sharperException = RxSharperException()
        // Waits 5000 ms on the main thread before deciding. If finishInitialConfig is called at 3
        // s, the timer still fires at 5 s, but isInitialized is true, so completion is skipped.
        addDisposable(
            Completable.timer(
                5000L,
                TimeUnit.MILLISECONDS
            )
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { if (!isInitialized) completion() },
                    { error -> logError(error) }
                )
        )
    }

    companion object {}

    /**
     * These values are pushed to navigationState through navigateTo to pick the setup screen that
     * is shown.
     */
    enum class InitialConfigNavigationEnum {
        NOTIFICATIONS_CONFIG, STATION_CONFIG, STARTUP_AUDIO_CONFIG
    }
}
