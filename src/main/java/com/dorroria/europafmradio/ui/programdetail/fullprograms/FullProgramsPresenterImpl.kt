/*
 * Loads the audios of a program tab page by page through GetAudiosFromLinkUseCase and publishes
 * them on the main thread through programsLiveData. loadInitialPrograms fetches the first page
 * once, replacing pagination with what the response reports and moving its offset past that page.
 * loadMorePrograms then requests from that offset and appends to the same list. The loading flag
 * is raised for the duration of each request, and the selection, playlist and audio-state LiveData
 * are set synchronously from the view's calls.
 */
package com.dorroria.europafmradio.ui.programdetail.fullprograms

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.AudioUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class FullProgramsPresenterImpl(
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
    private val launchMgr: EuropaFMLaunchMgr
) : BasePresenter(),
    FullProgramsPresenter {

    /**
     * Set on the caller's thread when a request starts and cleared in the main-thread callbacks,
     * on success or failure.
     */
    private var loading = false
    override val programsLiveData: MutableLiveData<MutableList<BaseAudioVO>> = MutableLiveData()
    override val playlistLiveData: MutableLiveData<List<BaseAudioVO>> = MutableLiveData()
    override val audioStateLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    override val selectedAudioLiveData: MutableLiveData<BaseAudioVO> = MutableLiveData()
    override var pagination: PaginationVO = PaginationVO()
    /**
     * Cleared only by a successful first page, so a failed initial load can be retried by calling
     * loadInitialPrograms again.
     */
    private var firstLoad = true


    override val isLoading: Boolean
        get() = loading


    override fun updateAudioQueue(audio: BaseAudioVO) {
        this.programsLiveData.value?.let { items ->

            if (items.indexOf(audio) != -1 && items.indexOf(audio) < items.size) {
                playlistLiveData.value =
                    if (audio == items[0]) AudioUtils.firstTenItems(items) else AudioUtils.getRecentWindow(audio, items)
            }
        }
    }


    override fun trackEvent() {
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.getValue())
    }

    override fun selectAudio(baseAudioVO: BaseAudioVO) {
        selectedAudioLiveData.value = baseAudioVO
    }

    override fun notifyAudioState(
        audioId: String,
        state: String
    ) {
        audioStateLiveData.value = Pair(audioId, state)
    }

    override fun loadInitialPrograms(programTabUrl: String) {
        if (firstLoad) {
            loading = true
            pagination.offset = 0
            // Created here so a failure also carries the stack trace of this call site
            val sharperException = RxSharperException()
            addDisposable(getAudiosFromLinkUseCase.getContent(programTabUrl, 0, pagination.size)
                .map {
                    // Runs on the io scheduler and replaces pagination wholesale. The offset is
                    // then moved past this page, so a size of 20 gives offset 20 for the next
                    // loadMorePrograms call.
                    pagination = paginationMapper.toPaginationVO(it)
                    pagination.offset += pagination.size
                    paginatedListBaseAudioMapper.toBaseAudioVOList(it)
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stored as a mutable copy because loadMorePrograms appends to this same list
                    // object.
                    programsLiveData.value = it.toMutableList()
                    firstLoad = false
                    loading = false
                }, {
                    logErrorWithOptionalMessage(it)
                    // The list held so far (none before a first page) goes out again, so the
                    // fragment ends its loading.
                    programsLiveData.value = programsLiveData.value ?: mutableListOf()
                    loading = false
                }))
        }
    }

    override fun loadMorePrograms(programTabUrl: String) {
        // Neither loading nor firstLoad is consulted here, so each call starts a new request even
        // while one is running.
        loading = true
        // Created here so a failure also carries the stack trace of this call site
        val sharperException = RxSharperException()
        // Uses the offset left by the last successful page. A failure in getContent leaves
        // pagination unchanged, so calling again asks for the same page.
        addDisposable(getAudiosFromLinkUseCase.getContent(programTabUrl, pagination.offset, pagination.size)
            .map {
                pagination = paginationMapper.toPaginationVO(it)
                pagination.offset += pagination.size
                paginatedListBaseAudioMapper.toBaseAudioVOList(it)
            }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Appends to the same list and sets it again so observers are notified. If no
                // first page has been answered yet, these items are dropped even though pagination
                // has already advanced (after a failed first page they go into its empty list).
                programsLiveData.value?.let { items ->
                    items.addAll(it)
                    programsLiveData.value = items
                }
                loading = false
            }, {
                logErrorWithOptionalMessage(it)
                loading = false
            }))
    }
}
