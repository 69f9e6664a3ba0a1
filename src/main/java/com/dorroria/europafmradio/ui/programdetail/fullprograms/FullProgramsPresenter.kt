/*
 * Contract between the full-programs page and its presenter: LiveData fields carry the loaded
 * list, the playback queue, per-audio state pairs and the chosen audio out to the view, while the
 * two load methods page through a tab URL.
 */
package com.dorroria.europafmradio.ui.programdetail.fullprograms

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

interface FullProgramsPresenter {

    val programsLiveData: MutableLiveData<MutableList<BaseAudioVO>>
    val playlistLiveData: MutableLiveData<List<BaseAudioVO>>
    val audioStateLiveData: MutableLiveData<Pair<String, String>>
    val selectedAudioLiveData: MutableLiveData<BaseAudioVO>
    val pagination: PaginationVO
    val isLoading: Boolean

    fun updateAudioQueue(audio: BaseAudioVO)
    fun trackEvent()
    fun selectAudio(baseAudioVO: BaseAudioVO)
    fun notifyAudioState(audioId: String, state: String)
    fun loadInitialPrograms(programTabUrl: String)
    fun loadMorePrograms(programTabUrl: String)
    /**
     * Both default bodies route to the core methods: picking a program rebuilds the queue, and
     * sharing only publishes the selection.
     */
    fun setSelectedProgram(audio: BaseAudioVO) = updateAudioQueue(audio)
    fun shareSelectedAudio(audio: BaseAudioVO) = selectAudio(audio)
}

fun FullProgramsPresenter.getPagination() = pagination
fun FullProgramsPresenter.isLoading() = isLoading
