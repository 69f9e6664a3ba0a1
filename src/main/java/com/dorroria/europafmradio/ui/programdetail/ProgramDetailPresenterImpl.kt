/*
 * Loads a program's detail through the use case, maps it to ProgramVO and publishes it on the main
 * thread, sending page-view metrics along the way. The mapped program is cached in programVO
 * before tracking, and the three page-tracking methods read that cache. Until a load has mapped a
 * program they skip page tracking, but they still send the view event. loadPending turns repeat
 * loads into no-ops unless the screen forces one.
 */
package com.dorroria.europafmradio.ui.programdetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ProgramDetailPresenterImpl(private val getProgramDetailUseCase: GetProgramDetailUseCase, private val programDetailMapper: ProgramMapper, private val launchMgr: EuropaFMLaunchMgr, private val comscoreManager: ComscoreManager) : BasePresenter(), ProgramDetailPresenter {

    private var programVO: ProgramVO? = null
    private val liveData: MutableLiveData<ProgramVO> = MutableLiveData()
    /**
     * Stays true until the first successful emission, so a failed load is tried again on the next
     * call.
     */
    private var loadPending = true

    override val programLiveData: MutableLiveData<ProgramVO> get() = liveData

    /**
     * Reports true only when the published program has a shareUrl with non-whitespace characters.
     * No data, a null URL or a blank URL all give false.
     */
    override fun checkProgramDescription(completion: (Boolean) -> Unit) {
        val value = (liveData.value)?.shareUrl
        completion.invoke(value != null && !value.isBlank())
    }

    override fun trackProgramView() {
        val vo = programVO
        if (vo != null) {
            // Page tracking needs both a url and a non-empty name, and a missing one skips it.
            vo.url?.let { url ->
                vo.name.takeUnless { it.isEmpty() }?.let { name ->
                    launchMgr.trackPageUnlessSkipped(RadioPageMetrics(url, name).apply {
                        programName = name
                        origin = this@ProgramDetailPresenterImpl.origin
                    }, true)
                }
            }
        }
        comscoreManager.sendViewEvent()
    }

    /**
     * An isOnScreenCall of true forces a reload even after a success. Null or false reloads only
     * while nothing has loaded successfully yet.
     */
    override fun loadProgramDetail(programDetailUrl: String, isOnScreenCall: Boolean?) {
        if (loadPending || isOnScreenCall == true) {
            // Keeps the caller's stack trace so that it is reported together with the stream error
            val sharperException = RxSharperException()
            val disposable = getProgramDetailUseCase.execute(programDetailUrl)
                .map { programDetailMapper.map(it) }
                .map {
                    // The program is cached before trackProgramView runs, because that method
                    // reads programVO and would otherwise track the previous program or nothing.
                    programVO = it
                    trackProgramView()
                    it
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Function<Throwable, Single<ProgramVO>> { error ->
                    throw CompositeException(error, sharperException)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadPending = false
                    liveData.value = it
                }, {
                    logErrorWithOptionalMessage(it)
                })
            addDisposable(disposable)
        }

    }

    override fun trackEvent46() {
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.value)
    }

    override fun trackSectionView(programSection: String) {
        val vo = programVO
        if (vo != null) {
            vo.url?.let { url ->
                vo.name.takeUnless { it.isEmpty() }?.let { name ->
                    launchMgr.trackPageUnlessSkipped(RadioPageMetrics(url, "$name:$programSection").apply {
                        programName = name
                        origin = this@ProgramDetailPresenterImpl.origin
                    }, true)
                }
            }
        }
        comscoreManager.sendViewEvent()
    }


    override fun trackContactView() {
        val vo = programVO
        if (vo != null) {
            vo.url?.let { url ->
                vo.name.takeUnless { it.isEmpty() }?.let { name ->
                    launchMgr.trackPageUnlessSkipped(RadioPageMetrics("$url/contacto", "Contacto").apply {
                        programName = name
                    }, false)
                }
            }
        }
        comscoreManager.sendViewEvent()
    }
}
