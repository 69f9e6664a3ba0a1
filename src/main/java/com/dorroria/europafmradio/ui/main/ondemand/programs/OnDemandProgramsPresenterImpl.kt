/*
 * Requests on-demand programs for a property through the use case on an io thread, maps them to
 * ProgramVOs, and publishes them on the main thread into LiveData that the view observes.
 * loadPrograms and fetchPrograms each remember the property, which pull-to-refresh and
 * sendPageMetrics reuse later. Once a load has succeeded, loadPrograms requests again only when
 * force is true. Each subscription is handed to addDisposable from BasePresenter.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs

import androidx.lifecycle.MutableLiveData

import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCase
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class OnDemandProgramsPresenterImpl(
    private val getOnDemandProgramsUseCase: GetOnDemandProgramsUseCase,
    private val programMapper: ProgramMapper,
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager
) :
    BasePresenter(),
    OnDemandProgramsPresenter {

    private val programs = MutableLiveData<List<ProgramVO>>()
    private val featuredPrograms = MutableLiveData<List<ProgramVO>>()
    private val selectedProgram = MutableLiveData<Event<ProgramVO>>()
    private val morePrograms = MutableLiveData<List<ProgramVO>>()
    /**
     * Last property given to loadPrograms or fetchPrograms. While it is null, refresh does nothing
     * and metrics send only the Comscore event.
     */
    private var selectedProperty: PropertyVO? = null

    /**
     * Cleared only on success, so after a failed first load the next non-forced call still makes a
     * request.
     */
    private var firstLoad = true

    override fun selectProgram(programVO: ProgramVO) {
        selectedProgram.value = Event(programVO)
    }

    override fun getPrograms(): MutableLiveData<List<ProgramVO>> {
        return programs
    }

    /**
     * Loads the programs of the last property again, even after a first successful load.
     */
    override fun onPullToRefreshSwiped() {
        // Does nothing until loadPrograms or fetchPrograms has stored a property.
        selectedProperty?.let { loadPrograms(it, true) }
    }

    override fun loadPrograms(onDemandProgramsProperty: PropertyVO, force: Boolean) {
        if (firstLoad || force) {
            // Stored before the request runs, so it is kept even if the request fails.
            selectedProperty = onDemandProgramsProperty
            // Captures the caller's stack so it is reported together with the stream error
            val sharperException = RxSharperException()
            // Rethrowing inside onErrorResumeNext makes the error that reaches logError carry both
            // the original failure and the stack captured above.
            addDisposable(
                getOnDemandProgramsUseCase.execute(onDemandProgramsProperty.url, null)
                    .map { programs ->
                        programs.map { programMapper.toProgramVO(it) }
                    }
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable ->
                        throw CompositeException(error, sharperException)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        this.programs.value = it
                        // Set on the main thread together with the result, so later non-forced
                        // calls become no-ops.
                        firstLoad = false
                    }, {
                        // Failures are only logged, and programs keeps its previous value.
                        logError(it)
                    })
            )
        }
    }

    /**
     * Unlike loadPrograms, this always requests, with no firstLoad check, and passes true instead
     * of null to the use case.
     */
    override fun fetchPrograms(onDemandProgramsProperty: PropertyVO) {
        selectedProperty = onDemandProgramsProperty
        // Captures the caller's stack so it is reported together with the stream error
        val sharperException = RxSharperException()
        addDisposable(
            getOnDemandProgramsUseCase.execute(onDemandProgramsProperty.url, true)
                .map { programs ->
                    programs.map { programMapper.toProgramVO(it) }
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result leaves featuredPrograms at its previous value.
                    if (it.isNotEmpty()) {
                        if (true) {
                            this.featuredPrograms.value = it
                        } else {
                            this.morePrograms.value = it
                        }
                    }
                }, {
                    logError(it)
                })
        )
    }

    override fun getFeaturedPrograms(): MutableLiveData<List<ProgramVO>> {
        return featuredPrograms
    }

    override fun getSelectedProgram(): MutableLiveData<Event<ProgramVO>> {
        return selectedProgram
    }

    override fun sendPageMetrics(isMoreProgramsSection: Boolean) {
        selectedProperty?.let {
            val href = it.href
            val name = it.name
            // Both href and name must be non-empty. For example, a property with a null name sends
            // no page metrics.
            if (!href.isNullOrEmpty() && !name.isNullOrEmpty()) {
                val metrics = RadioPageMetrics(
                    href, name
                )
                // The same flag is also passed to trackPageUnlessSkipped.
                metrics.flagged = isMoreProgramsSection
                launchMgr.trackPageUnlessSkipped(metrics, isMoreProgramsSection)
            }
        }
        // Sent on every call, whether or not the page metrics above were sent.
        comscoreManager.sendViewEvent()
    }
}
