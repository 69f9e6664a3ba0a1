/*
 * Loads a program's sections through the use case, maps each one to a view object and publishes
 * the list through LiveData, and it also relays the section the user picks. getProgramSections
 * fetches on the IO scheduler and delivers on the main thread. A flag set after the first success
 * makes later calls do nothing unless force is true. Errors are logged and the current list is
 * sent out again.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class ProgramSectionsPresenterImpl(
    private val getProgramSectionsListUseCase: GetProgramSectionsListUseCase,
    private val programSectionMapper: ProgramSectionMapper
) : BasePresenter(), ProgramSectionsPresenter {

    private val programSections = MutableLiveData<List<ProgramSectionVO>>()
    private val selectedSection = MutableLiveData<ProgramSectionVO>()

    /**
     * Set only after a successful load, so a failed load leaves it false and the next call fetches
     * again.
     */
    private var sectionsLoaded = false

    override val sections get() = programSections
    override val sectionClicks get() = selectedSection

    override fun getProgramSections(programSectionUrl: String, force: Boolean) {
        // Example: a first call with force false fetches; after it succeeds, another call with
        // force false does nothing, while force true fetches again.
        if (!sectionsLoaded || force) {
            // Captures the call site so that errors carry its stack trace
            val sharperException = RxSharperException()
            addDisposable(
                getProgramSectionsListUseCase.getProgramSectionsList(programSectionUrl)
                    .map { list -> list.map(programSectionMapper::toProgramSectionVO) }
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { sections ->
                            programSections.value = sections
                            sectionsLoaded = true
                        },
                        {
                            logErrorWithOptionalMessage(it)
                            // The list held so far (none before a first load) goes out again, so
                            // the fragment ends its loading.
                            programSections.value = programSections.value.orEmpty()
                        }
                    )
            )
        }
    }

    override fun onProgramSectionSelected(programSectionVO: ProgramSectionVO) {
        // LiveData notifies on every set, even for the same section twice, so sectionClicks
        // observers react to each tap.
        selectedSection.value = programSectionVO
    }
}
