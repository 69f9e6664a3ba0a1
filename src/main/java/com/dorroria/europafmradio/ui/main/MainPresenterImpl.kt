/*
 * Implements the main presenter by keeping one MutableLiveData per piece of screen state. Each
 * setter assigns into its own field, so calls must come from the main thread. The only
 * asynchronous path is loadBaseAudioByPlayerUrl. It fetches audios for a link on the IO scheduler,
 * maps them to view objects and sets the list into audiosLiveData on the main thread.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaybackModeVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.ui.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class MainPresenterImpl(
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper
) : MainPresenter, BasePresenter() {

    /**
     * Shared by the menu-destination and navigation streams. Both stay null until something is
     * set.
     */
    enum class MenuNavigationDestination {
        HOME, ON_DEMAND, NEWS, SCHEDULE, SETTINGS
    }

    private val playbackLiveData: MutableLiveData<PlaybackModeVO?> = MutableLiveData()
    private val audiosLiveData: MutableLiveData<List<BaseAudioVO>> = MutableLiveData()
    private val tagLiveData: MutableLiveData<String> = MutableLiveData()
    private val navigationLiveData: MutableLiveData<MenuNavigationDestination?> = MutableLiveData()
    private val menuDestinationLiveData: MutableLiveData<MenuNavigationDestination?> = MutableLiveData()
    private val mockLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val stationLiveData: MutableLiveData<StationVO> = MutableLiveData()

    override fun getAudiosLiveData(): MutableLiveData<List<BaseAudioVO>> = audiosLiveData

    override fun setMenuDestination(optionSelected: MenuNavigationDestination) {
        menuDestinationLiveData.value = optionSelected
    }

    override fun getMenuDestinationLiveData(): MutableLiveData<MenuNavigationDestination?>{
        return menuDestinationLiveData
    }

    override fun getTagLiveData(): MutableLiveData<String> = tagLiveData
    override fun setTag(tag: String) {
        tagLiveData.value = tag
    }

    override fun getPlaybackLiveData(): MutableLiveData<PlaybackModeVO?> = playbackLiveData
    override fun setStation(station: StationVO) {
        stationLiveData.value = station
    }

    override fun getStationLiveData() = stationLiveData

    override fun loadBaseAudioByPlayerUrl(audioUrl: String) {
        // Created here so the error keeps the call site's stack trace
        val sharperException = RxSharperException()

        getAudiosFromLinkUseCase.getContent(audioUrl, null, null)
            .subscribeOn(Schedulers.io())
            .map(paginatedListBaseAudioMapper::toBaseAudioVOList)
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    audiosLiveData.value = it
                },
                {
                    // Errors are only logged. audiosLiveData keeps whatever list it last held.
                    logErrorWithOptionalMessage(it)
                }
            ).let(::addDisposable)
    }

    override fun navigateTo(optionSelected: MenuNavigationDestination) {
        navigationLiveData.value = optionSelected
    }

    override fun getNavigationLiveData(): MutableLiveData<MenuNavigationDestination?>{
        return navigationLiveData
    }
}
