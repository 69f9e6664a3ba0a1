/*
 * A contract for the main screen's presenter. It exposes LiveData for audios, menu destination,
 * tag, playback mode, the selected station and navigation, with setters that publish into them.
 * Menu destination and navigation are separate streams, both typed by
 * MainPresenterImpl.MenuNavigationDestination.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaybackModeVO
import com.dorroria.shared.entity.StationVO

interface MainPresenter {

    fun getAudiosLiveData(): MutableLiveData<List<BaseAudioVO>>

    fun setMenuDestination(optionSelected: MainPresenterImpl.MenuNavigationDestination)
    /** Home's "show all" options go where setMenuDestination sends them. */
    fun onHomeOptionSelected(optionSelected: MainPresenterImpl.MenuNavigationDestination) = setMenuDestination(optionSelected)
    fun getMenuDestinationLiveData(): MutableLiveData<MainPresenterImpl.MenuNavigationDestination?>

    fun getTagLiveData(): MutableLiveData<String>
    fun setTag(tag: String)

    fun getPlaybackLiveData(): MutableLiveData<PlaybackModeVO?>
    fun setStation(station: StationVO)
    fun getStationLiveData(): MutableLiveData<StationVO>

    /**
     * Loads asynchronously. The result arrives through getAudiosLiveData, not as a return value.
     */
    fun loadBaseAudioByPlayerUrl(audioUrl: String)

    fun navigateTo(optionSelected: MainPresenterImpl.MenuNavigationDestination)
    fun getNavigationLiveData(): MutableLiveData<MainPresenterImpl.MenuNavigationDestination?>

}
