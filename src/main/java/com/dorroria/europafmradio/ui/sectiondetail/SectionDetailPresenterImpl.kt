/*
 * Presenter for a program section screen that fetches the section detail, the program detail and a
 * paged list of audios through Rx use cases and publishes each result to its own LiveData.
 * Requests run on the io scheduler and are delivered on the main thread. Failures are wrapped with
 * an exception captured when the chain is built and then logged. setAudioList has to run first: it
 * picks the audios link, stores its URL and loads the first page, and retry then fetches later
 * pages from the shared pagination state that every response advances. A successful section load
 * keeps the section and its origin so page metrics can be sent again later without refetching.
 */
package com.dorroria.europafmradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.AudioUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SectionDetailPresenterImpl(
    private val getProgramDetailUseCase: GetProgramDetailUseCase,
    private val programDetailMapper: ProgramMapper,
    private val getProgramSectionDetailUseCase: GetProgramSectionDetailUseCase,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val programSectionMapper: ProgramSectionMapper,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(),
    SectionDetailPresenter {

    /**
     * The public names do not match their backing fields: getPaginationLiveData exposes
     * programLiveData, getErrorLiveData exposes audioStateLiveData, getAudioStatusLiveData exposes
     * sectionDetailLiveData, getSectionLiveData exposes nextAudioLiveData and getLoadingLiveData
     * exposes eventLiveData.
     */
    override fun getAudioListLiveData() = sectionAudiosLiveData
    override fun getPaginationLiveData() = programLiveData
    override fun getLoadingLiveData() = eventLiveData
    override fun getErrorLiveData() = audioStateLiveData
    override fun getAudioStatusLiveData() = sectionDetailLiveData
    override fun getSectionLiveData() = nextAudioLiveData

    /**
     * Set true when a page request starts and reset to false on success or error of that request,
     * and read back through isLoading.
     */
    private var loadingInProgress = false
    /**
     * Stored by setAudioList from the audios link, and retry reuses it for every later page.
     */
    private var audiosLinkUrl: String? = null

    /**
     * These three are stored together inside the section map step, so loadFirstPage can resend
     * page metrics for the last loaded section.
     */
    private var currentSection: ProgramSectionVO? = null
    private var sectionOrigin: String? = null
    private var sectionOriginDetail: String? = null
    private val programLiveData = MutableLiveData<ProgramVO>()
    private val sectionDetailLiveData = MutableLiveData<ProgramSectionVO>()
    private val sectionAudiosLiveData = MutableLiveData<MutableList<BaseAudioVO>>()
    private val audioStateLiveData = MutableLiveData<Pair<String, String>>()
    private val audioPlayingLiveData = MutableLiveData<Pair<String?, Boolean>>()
    private val nextAudioLiveData = MutableLiveData<List<BaseAudioVO>>()
    private val eventLiveData = MutableLiveData<BaseAudioVO>()

    /**
     * The request reads this as offset and size, and each response replaces it. For example, if
     * the response maps to offset 0 and size 20, it is stored as offset 20, so the next request
     * asks for the following 20 items.
     */
    private var pagination: PaginationVO = PaginationVO()
    override fun getPagination() = pagination

    /**
     * Both start true and become false only after a successful load. Repeat calls are then ignored
     * unless forced, and a failed load leaves the flag true so a later call tries again.
     */
    private var programPending: Boolean = true
    private var sectionPending: Boolean = true

    override fun updateAudioStatus(audioId: String, playing: Boolean) {
        audioPlayingLiveData.value = Pair(audioId, playing)
    }

    override fun retry() {
        // Does nothing until setAudioList has stored the audios URL.
        audiosLinkUrl?.let { url ->
            loadingInProgress = true
            // Captured at assembly time so that errors carry the caller's stack trace
            val sharperException = RxSharperException()
            addDisposable(
                getAudiosFromLinkUseCase.getContent(url, pagination.offset, pagination.size)
                .map {
                    // This runs on the io thread before the result reaches the main thread, so
                    // pagination has already moved on by the time the audios are appended.
                    with(paginationMapper.toPaginationVO(it)) {
                        pagination = this.apply { offset += this.size }
                    }
                    paginatedListBaseAudioMapper.toBaseAudioVOList(it)
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newAudios ->
                        (sectionAudiosLiveData.value ?: mutableListOf()).let {
                            // This appends to the same list instance and reassigns it so observers
                            // are notified. If the first page has not arrived yet, the new audios
                            // start a new list.
                            it.addAll(newAudios)
                            sectionAudiosLiveData.value = it
                        }
                        loadingInProgress = false
                    },
                    {
                        // If the request itself fails, the map step never ran, so pagination keeps
                        // its old offset and the next retry asks for the same page.
                        TimberExtensions.logErrorWithOptionalMessage(this, it)
                        loadingInProgress = false
                    }
                )
            )
        }
    }

    override fun loadSectionDetail(
        programSectionDetailUrl: String,
        origin: String?,
        originDetail: String?,
        forceReload: Boolean?
    ) {
        // forceReload is nullable, and only an explicit true forces a reload. Null and false both
        // reload only while no section has loaded successfully yet.
        if (sectionPending || forceReload == true) {
            // Captured at assembly time so that errors carry the caller's stack trace
            val sharperException = RxSharperException()
            addDisposable(
                getProgramSectionDetailUseCase.getProgramSectionDetail(programSectionDetailUrl)
                .map(programSectionMapper::map)
                .map {
                    // These assignments and the page tracking run on the io thread inside map,
                    // before sectionDetailLiveData is set. The metrics are therefore sent even if
                    // delivery to the main thread never happens.
                    currentSection = it
                    sectionOrigin = origin
                    sectionOriginDetail = originDetail
                    trackSectionPage(it, sectionOrigin, sectionOriginDetail)
                    it
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        sectionDetailLiveData.value = it
                        // Only a successful delivery clears the pending flag. The error branch
                        // just logs, so the section can be requested again without forcing.
                        sectionPending = false
                    },
                    { error ->
                        TimberExtensions.logErrorWithOptionalMessage(this, error,
                            message = "failed loadSectionDetail with $programSectionDetailUrl")
                    }
                )
            )
        }
    }

    override fun updatePlayState(programUrl: String, force: Boolean) {
        // This fetches the program detail at most once, unless force is true.
        if (programPending || force) {
            // Captured at assembly time so that errors carry the caller's stack trace
            val sharperException = RxSharperException()
            // The map comes after subscribeOn here, so the mapper still runs on the io thread, as
            // it does in the other chains.
            addDisposable(
                getProgramDetailUseCase.getProgramDetail(programUrl)
                .subscribeOn(Schedulers.io())
                .map(programDetailMapper::map)
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        programLiveData.value = it
                        programPending = false
                    },
                    { error ->
                        TimberExtensions.logErrorWithOptionalMessage(this, error)
                    }
                )
            )
        }
    }

    override fun setSelectedProgram(audio: BaseAudioVO) {
        // This does nothing until some audio list has been delivered. indexOf compares by
        // equality, so the audio must equal an entry of the current list.
        sectionAudiosLiveData.value?.let { list ->
            if (list.indexOf(audio) != -1 && list.indexOf(audio) < list.size) {
                // When the audio is the first entry, the whole list goes to
                // AudioUtils.firstTenItems. For any other entry, the audio and the list go to
                // AudioUtils.getRecentWindow.
                nextAudioLiveData.value = if (audio == list[0]) {
                    AudioUtils.firstTenItems(list)
                } else {
                    AudioUtils.getRecentWindow(audio, list)
                }
            }
        }
    }

    override fun loadFirstPage() {
        // This sends no request and only repeats the page tracking. It does nothing until a
        // section load has succeeded, because currentSection is still null before that.
        currentSection?.let { trackSectionPage(it, sectionOrigin, sectionOriginDetail) }
    }

    override fun loadNextPage() {
        // This only logs a launch event. Fetching the next page happens in retry.
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.getValue())
    }

    override fun setAudioList(links: List<LinkVO>) {
        // Only the first link whose rel is "audios" is used. If no link matches, no request is
        // made and no state changes.
        links.firstOrNull { linkVO ->
            linkVO.rel == "audios"
        }?.let { audioLink ->
            loadingInProgress = true
            // A null href means no request is made and audiosLinkUrl keeps its previous value.
            audioLink.href?.let { url ->
                audiosLinkUrl = url
                // Captured at assembly time so that errors carry the caller's stack trace
                val sharperException = RxSharperException()
                addDisposable(
                    getAudiosFromLinkUseCase.getContent(url, pagination.offset, pagination.size)
                    .map {
                        with(paginationMapper.toPaginationVO(it)) {
                            pagination = this.apply { offset += this.size }
                        }
                        paginatedListBaseAudioMapper.toBaseAudioVOList(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // This stores a fresh mutable copy, because
                            // retry appends to this list in place.
                            sectionAudiosLiveData.value = it.toMutableList()
                            loadingInProgress = false
                        },
                        { error ->
                            TimberExtensions.logErrorWithOptionalMessage(this, error)
                            loadingInProgress = false
                        }
                    )
                )
            }
        }
    }

    /**
     * This reports whether a page request is in flight, and the flag is cleared by both the
     * success and the error callbacks.
     */
    override fun isLoading() = loadingInProgress

    override fun setSelectedAudioStatus(audioId: String, state: String) {
        // The audio id and state are posted as one pair so observers receive both values together.
        audioStateLiveData.value = Pair(audioId, state)
    }

    private fun trackSectionPage(programSectionVO: ProgramSectionVO, origin: String?, originDetail: String?){
        // When origin is null the fallback prefix is used, and when origin is "/programa/x/" the
        // path is "/programa/x/" followed by the slug of the section name. Origin is concatenated
        // as-is, so it is expected to end with a slash.
        val path = "${origin ?: "/programa/undefined/"}${LaunchMgr.slugify(programSectionVO.name)}"
        // The section name is used both as the page title argument and as the source. originDetail
        // becomes the referrer.
        val metrics = RadioPageMetrics(path, programSectionVO.name).apply {
            this.referrer = originDetail
            source = programSectionVO.name
            flagged = isInitialized
        }
        launchMgr.trackPageUnlessSkipped(metrics, false)
        // The Comscore view event is sent on every call, whether the call comes from a section
        // load or from loadFirstPage.
        comscoreManager.sendViewEvent()
    }
}
