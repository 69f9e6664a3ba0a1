/*
 * Loads a program's audios page by page from a link, keeps them in LiveData, and derives a
 * playlist from a chosen audio. loadInitialProgramAudios must succeed before loadMoreProgramAudios
 * can add anything, since appending only changes an existing list. Both loads fetch on the io
 * scheduler, advance the shared pagination inside map, and deliver on the main thread, resetting
 * the loading flag on success and failure alike. Subscriptions are registered through
 * addDisposable from BasePresenter.
 */
package com.dorroria.europafmradio.ui.programdetail.programnotedaudios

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

class ProgramNotedAudiosPresenterImpl(
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
    private val launchMgr: EuropaFMLaunchMgr
) : BasePresenter(), ProgramNotedAudiosPresenter {

    /**
     * Set when a load starts and cleared in both result callbacks; isLoading reports it so callers
     * can avoid starting overlapping requests.
     */
    private var loading: Boolean = false

    private val audiosLiveData: MutableLiveData<MutableList<BaseAudioVO>> = MutableLiveData()
    private val audioStateLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val selectedAudioLiveData: MutableLiveData<BaseAudioVO> = MutableLiveData()
    private val playlistLiveData: MutableLiveData<List<BaseAudioVO>> = MutableLiveData()


    /**
     * Holds the offset of the next page to request. Each response replaces it, and it is written
     * inside map on the io thread.
     */
    private var pagination: PaginationVO = PaginationVO()

    /**
     * Stays true until a first load succeeds, so a failed initial load can be tried again.
     */
    private var firstPage = true

    /**
     * Nothing here checks firstPage or loading; the request uses whatever offset the previous
     * response left.
     */
    override fun loadMoreProgramAudios(programTabUrl: String) {
        loading=true
        androidx.mediarouter.media.b.e(
            getAudiosFromLinkUseCase
                .getContent(programTabUrl, pagination.offset, pagination.size)
                .map {
                    // The offset moves past the page just received, so the next call asks for the
                    // following page: offset 20 and size 10 become offset 30.
                    pagination = paginationMapper.toPaginationVO(it).apply {
                        offset += size
                    }
                    paginatedListBaseAudioMapper.toBaseAudioVOList(it)
                }.subscribeOn(Schedulers.io()),
            "subscribeOn(...)"
        )
            .let { single ->
                // Errors are rethrown together with an exception created at this call site
                val sharperException = RxSharperException()
                single.onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With no list yet (no successful initial load), the new page is dropped.
                // Otherwise the same list is grown and set again so observers are notified.
                audiosLiveData.value?.apply {
                    addAll(it)
                    audiosLiveData.value = this
                }
                loading=false
            }, {
                this.logErrorWithOptionalMessage(it)
                loading = false
            }).addDisposable()
    }

    /**
     * Does nothing unless the audio is found in the loaded list.
     */
    override fun updateAudioSelection(audio: BaseAudioVO) {
        audiosLiveData.value?.let { list ->
            if (list.indexOf(audio) != -1 && list.indexOf(audio) < list.size) {
                // Compared by equals against the first element; the first audio gets
                // playlistFromStart, and any other gets the window that getRecentWindow builds
                // around it.
                playlistLiveData.value = if (audio == list[0]) {
                    AudioUtils.playlistFromStart(list)  //isFirstAudio
                } else {
                    AudioUtils.getRecentWindow(audio, list)
                }
            }
        }
    }

    override fun trackEvent() {
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.value)
    }

    override fun getAudios(): MutableLiveData<MutableList<BaseAudioVO>> = audiosLiveData

    override fun getSelectedAudio(): MutableLiveData<BaseAudioVO> = selectedAudioLiveData

    override fun getAudioState(): MutableLiveData<Pair<String, String>> = audioStateLiveData

    override fun selectAudio(baseAudioVO: BaseAudioVO) {
        selectedAudioLiveData.value = baseAudioVO
    }

    override fun loadInitialProgramAudios(programTabUrl: String) {
        // After one success, later calls do nothing, so the list is not reloaded or reset.
        if (firstPage) {
            loading = true
            // The request below always asks for offset 0, and the mapped response then sets the
            // offset for the next page.
            pagination.offset = 0
            androidx.mediarouter.media.b.e(
                getAudiosFromLinkUseCase
                    .getContent(programTabUrl, 0, pagination.size)
                    .map {
                        pagination = paginationMapper.toPaginationVO(it).apply {
                            offset += size
                        }
                        paginatedListBaseAudioMapper.toBaseAudioVOList(it)
                    }.subscribeOn(Schedulers.io()),
                "subscribeOn(...)"
            )
                .let { single ->
                    // Errors are rethrown together with an exception created at this call site
                    val sharperException = RxSharperException()
                    single.onErrorResumeNext { error: Throwable ->
                        throw CompositeException(error, sharperException)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Replaces any list held before instead of appending to it.
                    audiosLiveData.value = it.toMutableList()
                    firstPage = false
                    loading = false
                }, {
                    this.logErrorWithOptionalMessage(it)
                    // The list held so far (none before a first page) goes out again, so the
                    // fragment ends its loading.
                    audiosLiveData.value = audiosLiveData.value ?: mutableListOf()
                    loading = false
                }).addDisposable()
        }
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun getPagination(): PaginationVO {
        return pagination
    }

    /**
     * Observers receive the audio id and its state as one pair.
     */
    override fun setAudioState(audioId: String, state: String) {
        audioStateLiveData.value = Pair(audioId, state)
    }

    override fun getPlaylist(): MutableLiveData<List<BaseAudioVO>> = playlistLiveData
}
