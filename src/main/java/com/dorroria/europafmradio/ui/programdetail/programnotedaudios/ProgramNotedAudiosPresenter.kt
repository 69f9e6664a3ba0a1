/*
 * Declares what a presenter offers a view: paged audio loading from a tab URL, selection,
 * per-audio state, playlist building and an analytics event, with results published through
 * LiveData holders. The extension properties at the end read each getter as a property.
 */
package com.dorroria.europafmradio.ui.programdetail.programnotedaudios

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

interface ProgramNotedAudiosPresenter {
    fun loadMoreProgramAudios(programTabUrl: String)
    fun updateAudioSelection(audio: BaseAudioVO)
    fun trackEvent()
    fun getAudios(): MutableLiveData<MutableList<BaseAudioVO>>
    fun getSelectedAudio(): MutableLiveData<BaseAudioVO>
    fun getAudioState(): MutableLiveData<Pair<String, String>>
    fun selectAudio(baseAudioVO: BaseAudioVO)
    fun loadInitialProgramAudios(programTabUrl: String)
    fun isLoading(): Boolean
    fun getPagination(): PaginationVO
    fun setAudioState(audioId: String, state: String)
    fun getPlaylist(): MutableLiveData<List<BaseAudioVO>>
    /**
     * These two defaults only forward, so implementers get them without overriding.
     */
    fun setSelectedProgram(audio: BaseAudioVO) = updateAudioSelection(audio)
    fun shareSelectedAudio(audio: BaseAudioVO) = selectAudio(audio)
}

val ProgramNotedAudiosPresenter.audios get() = getAudios()
val ProgramNotedAudiosPresenter.selectedAudio get() = getSelectedAudio()
val ProgramNotedAudiosPresenter.audioState get() = getAudioState()
val ProgramNotedAudiosPresenter.playlist get() = getPlaylist()
val ProgramNotedAudiosPresenter.pagination get() = getPagination()
