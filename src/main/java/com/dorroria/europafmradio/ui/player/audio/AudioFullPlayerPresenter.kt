/*
 * Defines the full audio player presenter contract. The view observes the progress, seek-failure,
 * speed and title LiveData and feeds in duration, position and buffer through the setters. It can
 * also convert percentages to milliseconds, issue seek and speed commands, and trigger view and
 * event tracking.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerPresenterImpl.AudioSpeed

interface AudioFullPlayerPresenter {

    val progress: MutableLiveData<Long>
    val seekFailed: MutableLiveData<Boolean>
    val speed: MutableLiveData<AudioSpeed?>
    val title: MutableLiveData<String?>

    fun setRestoreTitle(restoreTitle: String)

    fun refreshTitle()

    fun setDuration(duration: String)

    fun setPositionMillis(positionMillis: Long)

    fun setBufferedMillis(buffered: Long)

    fun getMillisForPercent(percent: Int): Long

    fun getRemainingMillis(percent: Int): Long

    fun seekForward()

    fun seekBackward()

    fun updateProgress(percent: Int)

    fun setSpeed(speed: Float?)

    fun trackCarModeView()

    fun trackAudioView()

    fun trackAudioEvent()

    /** The share menu's click: tracked as the audio event (Clickcompartir). */
    fun onShareClicked() = trackAudioEvent()
}
