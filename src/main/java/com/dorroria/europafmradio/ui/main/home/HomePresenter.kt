package com.dorroria.europafmradio.ui.main.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramVO

/**
 * Contract the home screen uses to build list items and expose its LiveData streams.
 */
interface HomePresenter {
    val currentTitle: String
    /**
     * Builders return ArrayList<Any> so one list can mix item types, and accept null input.
     */
    fun buildProgramItems(items: List<*>?): ArrayList<Any>
    fun buildLiveItem(item: LiveVO?, channel: String?, isAudioPlaying: Boolean?): ArrayList<Any>
    fun buildSecondaryItems(activity: Context?, items: List<*>?): ArrayList<Any>
    fun buildNewsItems(items: List<*>?): ArrayList<Any>
    fun buildPodcastItems(items: List<*>?): ArrayList<Any>
    fun buildHighlightItems(items: List<*>?): ArrayList<Any>
    fun buildProgramDetailItems(item: ProgramVO?): ArrayList<Any>
    fun buildSearchItems(query: String?, items: List<*>?): ArrayList<Any>
    fun setLoading(isActive: Boolean)
    fun setHeaderText(value: String)
    fun setTitle(value: String)
    fun setSubtitle(value: String)
    fun openUrl(url: String)
    fun refreshContent()
    fun setCurrentProgram(value: ProgramVO?)
    fun playLiveChannel(channel: AudioServiceManager.LiveSignalChannel?, liveVO: LiveVO?)
    fun showDialog(title: String, message: String)
    /**
     * Star-projected getters: reads yield Any?, and no value can be set without an unchecked cast.
     */
    fun getTrackLiveData(): MutableLiveData<*>
    fun getAdLiveData(): MutableLiveData<*>
    fun getErrorLiveData(): MutableLiveData<*>
    fun getPlayerStateLiveData(): MutableLiveData<*>
    fun getLoadingLiveData(): MutableLiveData<*>
    fun getNewsLiveData(): MutableLiveData<*>
    fun getProgramLiveData(): MutableLiveData<*>
    fun getSecondaryLiveData(): MutableLiveData<*>
    fun getScheduleLiveData(): MutableLiveData<*>
}
