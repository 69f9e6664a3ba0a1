package com.dorroria.europafmradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

/**
 * Contract between the section detail screen and its adapter. Audio rows are addressed by audioId,
 * and state is exposed through LiveData getters.
 */
interface SectionDetailPresenter {

    /**
     * enableVideo defaults to null, so callers may omit it.
     */
    fun loadSectionDetail(sectionId: String, screenName: String, provider: String, enableVideo: Boolean? = null)
    fun loadFirstPage()
    fun loadNextPage()
    /**
     * Stored as an (audioId, status) pair. The adapter compares this pair against each row.
     */
    fun setSelectedAudioStatus(audioId: String, status: String)
    fun updatePlayState(audioId: String, isPlaying: Boolean)
    fun updateAudioStatus(audioId: String, enabled: Boolean)
    fun setSelectedProgram(item: BaseAudioVO)
    fun setAudioList(audioPlaylist: List<BaseAudioVO>?)
    fun getPagination(): PaginationVO?
    fun isLoading(): Boolean
    fun retry()
    fun getSectionLiveData(): MutableLiveData<*>
    fun getPaginationLiveData(): MutableLiveData<PaginationVO?>
    fun getAudioListLiveData(): MutableLiveData<List<BaseAudioVO>?>
    fun getAudioStatusLiveData(): MutableLiveData<Pair<String, String>?>
    fun getErrorLiveData(): MutableLiveData<*>
    fun getLoadingLiveData(): MutableLiveData<Boolean?>
}
