package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.entity.SelectedAudioSourceEnum

/**
 * Passes the news signal to the presenter when NEWS is among the selected audio
 * sources and clears it otherwise.
 */
class SignalUpdateListHandler(
    private val fragment: HomeFragment,
    private val name: String,
) : (Pair<List<SelectedAudioSourceEnum>, String>) -> Unit {

    override fun invoke(pair: Pair<List<SelectedAudioSourceEnum>, String>) {
        // An empty source list counts as no NEWS, so the signal is cleared with empty strings.
        if (pair.first.contains(SelectedAudioSourceEnum.NEWS)) {
            fragment.getHomePresenter().updateNewsSignal(pair.second, name)
        } else {
            fragment.getHomePresenter().updateNewsSignal("", "")
        }
    }

}
