/*
 * Declares a sleep-timer contract. It holds LiveData fields for active state, alarm time and
 * visibility. It converts between time text and milliseconds and steps that text by minutes. A
 * repeating auto signal is enabled, started and reset through separate calls.
 */
package com.dorroria.shared.ui.audiosleep

import androidx.lifecycle.MutableLiveData

interface AudioSleepPresenter {

    fun resetSleepTimer()
    val sleepTimerActive: MutableLiveData<Boolean>
    fun publishSleepTime()
    fun activateSleepTimer()
    fun parseTimeToMillis(time: String): Long
    fun startAutoSignal(completion: () -> Unit)
    fun onAlarmFired(alarmTime: Long)
    fun resetAutoSignal()
    val alarmVisible: MutableLiveData<Boolean>
    val alarmTime: MutableLiveData<Long?>
    fun setAlarmVisible(visible: Boolean)
    fun setSleepTimeMillis(computedTime: Long)
    fun incrementTime(input: String): String
    fun decrementTime(input: String): String
    fun enableAutoSignal()
    fun formatTime(millis: Long): String
    fun deactivateSleepTimer()
}
