/*
 * Contract for a search tab's presenter: LiveData the tab observes for the selected audio, news
 * item, program and an extra value, the selection handlers that feed them, and a search metrics
 * hook.
 */
package com.dorroria.europafmradio.ui.search.searchtab

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.utils.Event

interface SearchTabPresenter {
    // region LiveData

    fun getExtraLiveData(): MutableLiveData<Any>
    fun getAudioLiveData(): MutableLiveData<BaseAudioVO>
    fun getNewsLiveData(): MutableLiveData<Event<NewsVO>>
    fun getProgramLiveData(): MutableLiveData<ProgramVO>

    // endregion

    // region Events

    fun onAudioSelected(audio: BaseAudioVO)
    fun onNewsSelected(newsItem: NewsVO)
    fun onProgramSelected(program: ProgramVO)
    /**
     * These defaults only forward to the matching selection handler, so implementers override the
     * handlers alone.
     */
    fun onProgramItemClicked(program: ProgramVO) = onProgramSelected(program)
    fun shareSelectedAudio(audio: BaseAudioVO) = onAudioSelected(audio)
    fun setNewsSelected(newsItem: NewsVO) = onNewsSelected(newsItem)

    // endregion

    // region Metrics

    fun trackSearchEvent()

    // endregion
}
