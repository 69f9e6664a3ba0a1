/*
 * Declares the contract between the section detail screen and its logic: load calls fill LiveData
 * holders that the view observes, and the status and selection calls feed playback state back into
 * it. Its default methods only forward to other members and add no behaviour of their own.
 */
package com.dorroria.europafmradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO

interface SectionDetailPresenter {

    /**
     * enableVideo defaults to null, so callers that don't deal with video can leave it out.
     */
    fun loadSectionDetail(sectionId: String, screenName: String?, provider: String?, enableVideo: Boolean? = null)
    fun loadFirstPage()
    fun loadNextPage()
    /**
     * By default, sharing requests the next page exactly as loadNextPage does, unless an
     * implementation overrides it.
     */
    fun onShared() = loadNextPage()
    fun setSelectedAudioStatus(audioId: String, status: String)
    fun updatePlayState(audioId: String, isPlaying: Boolean)
    fun updateAudioStatus(audioId: String, enabled: Boolean)
    fun setSelectedProgram(item: BaseAudioVO)
    fun setAudioList(links: List<LinkVO>)
    fun getPagination(): PaginationVO?
    fun isLoading(): Boolean
    fun retry()
    fun getSectionLiveData(): MutableLiveData<List<BaseAudioVO>>
    fun getPaginationLiveData(): MutableLiveData<ProgramVO>
    fun getAudioListLiveData(): MutableLiveData<MutableList<BaseAudioVO>>
    fun getAudioStatusLiveData(): MutableLiveData<ProgramSectionVO>
    fun getErrorLiveData(): MutableLiveData<Pair<String, String>>
    fun getLoadingLiveData(): MutableLiveData<BaseAudioVO>

    /** Android Auto's names for the section, the loading of its links' audios and those audios. */
    fun sectionDetailLiveData() = getAudioStatusLiveData()
    fun setSectionLinks(links: List<LinkVO>) = setAudioList(links)
    fun sectionLinksLiveData() = getSectionLiveData()
}
