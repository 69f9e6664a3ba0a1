/*
 * Presenter for a search tab that turns each selection into a LiveData value for the view and logs
 * search events through the launch manager. Every handler uses setValue, so it has to be called on
 * the main thread, and news items are wrapped in Event while audio and programs are stored as they
 * are.
 */
package com.dorroria.europafmradio.ui.search.searchtab

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

class SearchTabPresenterImpl(
        private val launchMgr: EuropaFMLaunchMgr
) : BasePresenter(), SearchTabPresenter {


    // region LiveData

    private val audioLiveData = MutableLiveData<BaseAudioVO>()
    override fun getAudioLiveData() = audioLiveData

    private val newsLiveData = MutableLiveData<Event<NewsVO>>()
    override fun getNewsLiveData() = newsLiveData

    private val programLiveData = MutableLiveData<ProgramVO>()
    override fun getProgramLiveData() = programLiveData

    private val extraLiveData = MutableLiveData<Any>()
    override fun getExtraLiveData() = extraLiveData

    // endregion


    override fun onNewsSelected(newsItem: NewsVO) {
        // Wrapped in Event, unlike the audio and program selections, which observers receive
        // directly.
        newsLiveData.setValue(Event(newsItem))
    }

    override fun onProgramSelected(program: ProgramVO) {
        programLiveData.setValue(program)
    }

    override fun trackSearchEvent() {
        // Sends only the value of EVENT46 to the launch manager, with no extra parameters.
        launchMgr.logEvent(EuropaFmEvents.EVENT46.value)
    }

    override fun onAudioSelected(audio: BaseAudioVO) {
        audioLiveData.setValue(audio)
    }
}
