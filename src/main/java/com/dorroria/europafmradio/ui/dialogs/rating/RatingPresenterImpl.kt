/*
 * Decides whether a rating dialog should be shown on the home screen or on demand, and stores
 * rating events. Both checks load the rating config and then the saved events, map them to VOs and
 * pair them. On the main thread they turn time thresholds and event counts into a Boolean posted
 * to one of two LiveData fields. Every subscription goes through addDisposable, and failures are
 * logged and turn the matching flag false.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.shared.entity.RatingConfigVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.mapper.RatingConfigMapper
import com.dorroria.shared.mapper.RatingEventMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RatingPresenterImpl(
    private val getRatingConfigUseCase: GetRatingConfigUseCase,
    private val saveRatingEventUseCase: SaveRatingEventUseCase,
    private val getSavedRatingEventsUseCase: GetSavedRatingEventsUseCase,
    private val ratingConfigMapper: RatingConfigMapper,
    private val ratingEventMapper: RatingEventMapper
) : BasePresenter(), RatingPresenter {

    // region variables
    private val homeDialogVisible: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read through ratingStatus, while homeDialogVisible is read through ratingResult.
     */
    private val onDemandDialogVisible: MutableLiveData<Boolean> = MutableLiveData()
    // endregion

    // region abstract function implementation
    override val ratingResult: MutableLiveData<Boolean>
        get() = homeDialogVisible

    /**
     * Does nothing when rating is non-null, and onCompletion is then never called.
     */
    override fun saveRatingEvent(rating: Long?, ratingEvent: RatingEventVO, onCompletion: (() -> Unit)?) {
        // The event is only stored while no rating value has been given
        if (rating == null) {
            val ratingEventBO = ratingEventMapper.toRatingEventBO(ratingEvent)
            // Built before the chain subscribes, so it is created on the calling thread; any save
            // failure is rethrown paired with it inside a CompositeException.
            val sharperException = RxSharperException()
            saveRatingEventUseCase.saveRatingEvent(ratingEventBO)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Function<Throwable, CompletableSource> { error ->
                    throw CompositeException(error, sharperException)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread, and only after the save completes.
                    onCompletion?.invoke()
                }, {
                    // A failed save is only logged, and onCompletion is skipped.
                    logErrorWithOptionalMessage(it)
                })
                .also { addDisposable(it) }
        }
    }

    /**
     * Uses the same pipeline as checkShowRatingDialogHome but writes only onDemandDialogVisible.
     */
    override fun checkShowRatingDialogOnDemand(lastRequest: Long, hasForceReview: Boolean, lastDialogDismissed: Long?) {
        val sharperException = RxSharperException()
        getRatingConfig()
            .flatMap { ratingConfig ->
                getSavedRatingEventsUseCase.getSavedRatingEvents()
                    .map { it.map(ratingEventMapper::toRatingEventVO) }
                    .flatMap {
                        // Keeps the config next to the mapped events so the subscriber can
                        // destructure both.
                        Single.just(ratingConfig to it)
                    }
            }
            .onErrorResumeNext(Function<Throwable, SingleSource<Pair<RatingConfigVO, List<RatingEventVO>>>> { error ->
                throw CompositeException(error, sharperException)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (ratingConfig, ratingEvents) ->
                val showDialog: Boolean = !hasForceReview
                        && passesTimeThresholds(lastRequest, lastDialogDismissed, ratingConfig)
                        && (meetsLiveAndAudioPlayThresholds(ratingConfig, ratingEvents)
                        || meetsLaunchThreshold(ratingConfig, ratingEvents))
                // True only when no forced review is pending, both time checks pass, and either
                // the play thresholds or the launch threshold is met; hasForceReview = true always
                // yields false.
                onDemandDialogVisible.value = showDialog
            }, {
                logErrorWithOptionalMessage(it)
                // A failure still emits false, so observers get a value on every path.
                onDemandDialogVisible.value = false
            })
            .also { addDisposable(it) }
    }

    /**
     * Same decision as the on-demand check, posted to homeDialogVisible instead.
     */
    override fun checkShowRatingDialogHome(lastRequest: Long, hasForceReview: Boolean, lastDialogDismissed: Long?) {
        val sharperException = RxSharperException()
        getRatingConfig()
            .flatMap { ratingConfig ->
                getSavedRatingEventsUseCase.getSavedRatingEvents()
                    .map { it.map(ratingEventMapper::toRatingEventVO) }
                    .flatMap {
                        Single.just(ratingConfig to it)
                    }
            }
            .onErrorResumeNext(Function<Throwable, SingleSource<Pair<RatingConfigVO, List<RatingEventVO>>>> { error ->
                throw CompositeException(error, sharperException)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (ratingConfig, ratingEvents) ->
                val showDialog: Boolean = !hasForceReview
                        && passesTimeThresholds(lastRequest, lastDialogDismissed, ratingConfig)
                        && (meetsLiveAndAudioPlayThresholds(ratingConfig, ratingEvents)
                        || meetsLaunchThreshold(ratingConfig, ratingEvents))
                // Observed through ratingResult.
                homeDialogVisible.value = showDialog
            }, {
                logErrorWithOptionalMessage(it)
                // Errors hide the home dialog rather than leaving the previous value.
                homeDialogVisible.value = false
            })
            .also { addDisposable(it) }
    }

    override val ratingStatus: MutableLiveData<Boolean>
        get() = onDemandDialogVisible
    // endregion

    // region private functions
    private fun meetsLiveAndAudioPlayThresholds(ratingConfig: RatingConfigVO, ratingEvents: List<RatingEventVO>): Boolean {
        // Either count is enough: with minimumLivesPlayed 3 and minimumAudiosPlayed 5, events
        // holding 1 HEADER_LIVE_PLAY and 5 AUDIO_PLAY return true.
        return ratingEvents.count { it.ratingEvent == RatingEventsEnum.HEADER_LIVE_PLAY } >= ratingConfig.minimumLivesPlayed ||
                ratingEvents.count { it.ratingEvent == RatingEventsEnum.AUDIO_PLAY } >= ratingConfig.minimumAudiosPlayed
    }

    private fun meetsLaunchThreshold(ratingConfig: RatingConfigVO, ratingEvents: List<RatingEventVO>): Boolean {
        // Counts only LAUNCHED events, so 4 launches against minimumTimesLaunched 4 passes because
        // the test is >=.
        return ratingEvents.count { it.ratingEvent == RatingEventsEnum.LAUNCHED } >= ratingConfig.minimumTimesLaunched
    }

    /**
     * Compared against System.currentTimeMillis, so both timestamps and the config minimums are
     * read as milliseconds.
     */
    private fun passesTimeThresholds(lastRequest: Long, lastDialogDismissed: Long?, ratingConfig: RatingConfigVO): Boolean {
        val now = System.currentTimeMillis()
        // With now 10_000_000 and lastRequest 9_000_000 this is 1_000_000, which must be strictly
        // greater than minimumTimeSinceInit.
        val timeCheckSinceInit = now - lastRequest
        // A null lastDialogDismissed skips the second check, so a dialog never dismissed only
        // needs the init threshold.
        return timeCheckSinceInit > ratingConfig.minimumTimeSinceInit && (lastDialogDismissed == null
                || now - lastDialogDismissed > ratingConfig.minimumTimeSinceLastRequest)
    }

    private fun getRatingConfig(): Single<RatingConfigVO> {
        // The io scheduler is set here, so the config load runs off the main thread, and the VO
        // mapping happens before either caller's flatMap.
        return getRatingConfigUseCase.getRatingConfig()
            .subscribeOn(Schedulers.io())
            .map(ratingConfigMapper::toRatingConfigVO)
    }
    // endregion
}
