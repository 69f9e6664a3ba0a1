/*
 * Several members have default bodies that only forward to another member, so an implementation
 * defines the target member and both names behave alike. Builders turn domain objects into
 * MediaMetadataCompat lists. Command methods load, play or select content. Results come back
 * through the LiveData properties, most of them untyped.
 */
package com.dorroria.europafmradio.ui.main.home

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.Event

/**
 * Contract the home screen and the Android Auto browse tree use to build list items and expose
 * their LiveData streams.
 */
interface HomePresenter {
    val currentTitle: String
    /**
     * Builders return ArrayList<MediaMetadataCompat>, one media item per element.
     */
    fun buildProgramItems(programTabTitle: String?, programs: List<ProgramVO>): ArrayList<MediaMetadataCompat>
    fun buildLiveItem(liveVO: LiveVO, programTabTitle: String?, metricsSkipped: Boolean?): ArrayList<MediaMetadataCompat>
    fun buildSecondaryItems(context: Context, stationList: List<StationVO>): ArrayList<MediaMetadataCompat>
    fun buildNewsItems(programSectionsList: List<ProgramSectionVO?>): ArrayList<MediaMetadataCompat>
    fun buildPodcastItems(programSection: List<BaseAudioVO>): ArrayList<MediaMetadataCompat>
    fun buildHighlightItems(fullProgramsList: List<BaseAudioVO>): ArrayList<MediaMetadataCompat>
    fun buildProgramDetailItems(it: ProgramVO): ArrayList<MediaMetadataCompat>
    fun buildSearchItems(tabListTitles: List<PropertyVO>): ArrayList<MediaMetadataCompat>
    /**
     * This is the same call as buildLiveItem, so overriding buildLiveItem alone changes both.
     */
    fun buildLiveMediaItems(liveVO: LiveVO, programTabTitle: String?, metricsSkipped: Boolean?) = buildLiveItem(liveVO, programTabTitle, metricsSkipped)
    fun setLoading(isRefreshing: Boolean)
    fun getProgramsInfo(url: String)
    /** Android Auto names the level it lists (the parent of the items built next) under this name. */
    fun setHeaderText(value: String) = setTitle(value)
    /**
     * setHeaderText forwards here, so whatever title logic lives in this method also names the
     * Android Auto level.
     */
    fun setTitle(currentTab: String)
    fun setSubtitle(programTabUrl: String)
    fun openUrl(url: String)
    fun refreshContent()
    fun setCurrentProgram(programVO: ProgramVO)
    fun playLiveChannel(type: AudioServiceManager.LiveSignalChannel, liveVO: LiveVO)
    fun showDialog(audioId: String, state: String)

    /** The home screen's names for the calls above. */
    fun loadLiveSignal(type: AudioServiceManager.LiveSignalChannel, liveVO: LiveVO) = playLiveChannel(type, liveVO)
    fun loadHighlights(url: String) = openUrl(url)
    fun loadPrograms(url: String) = getProgramsInfo(url)
    fun setProgramSelected(programVO: ProgramVO) = setCurrentProgram(programVO)
    /**
     * The click passes no data about which highlight was tapped, and it triggers a full
     * refreshContent.
     */
    fun onSuperHighlightClicked() = refreshContent()
    fun updateNewsSignal(audioId: String, state: String) = showDialog(audioId, state)

    /**
     * Values are wrapped in Event, and adLiveData below is read through this same function on
     * every access.
     */
    fun getCurrentProgramUrl(): MutableLiveData<Event<String>>
    /**
     * Several streams are typed Any?, so observers must check or cast each value they receive.
     */
    fun getStationsLiveData(): MutableLiveData<Any?>
    val trackLiveData: MutableLiveData<Any?>
    /** The self link of the program chosen in the carousel. */
    val adLiveData: MutableLiveData<Event<String>> get() = getCurrentProgramUrl()
    val errorLiveData: MutableLiveData<Any?>
    /**
     * Emits the list of SuperHighlightVO items.
     */
    val playerStateLiveData: MutableLiveData<List<SuperHighlightVO>>
    val loadingLiveData: MutableLiveData<Any?>
    val newsLiveData: MutableLiveData<Any?>
    val programLiveData: MutableLiveData<Any?>
    /**
     * The getter calls getStationsLiveData each time, so this is whatever object that function
     * returns.
     */
    val secondaryLiveData: MutableLiveData<Any?> get() = getStationsLiveData()
    /**
     * Because it is star-projected, readers get Any? and cannot post a value through this type.
     */
    val scheduleLiveData: MutableLiveData<*>
    val liveItemLiveData: MutableLiveData<LiveItemVO?>
}
