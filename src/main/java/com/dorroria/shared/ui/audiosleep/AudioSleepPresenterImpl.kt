/*
 * Drives an audio sleep timer by storing a chosen duration, publishing it to observers and
 * stepping "HH:MM:SS" text by whole minutes. Time text is parsed to milliseconds and formatted
 * back. A repeating auto signal invokes a callback after delays that shrink each round while it
 * stays enabled. enableAutoSignal must come before startAutoSignal, or the first round emits
 * nothing.
 */
package com.dorroria.shared.ui.audiosleep

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

class AudioSleepPresenterImpl : BasePresenter(), AudioSleepPresenter {

    /**
     * Set by setSleepTimeMillis until publishSleepTime copies it into alarmTime, and null after
     * resetSleepTimer.
     */
    private var pendingAlarmMillis: Long? = null

    override val sleepTimerActive = MutableLiveData<Boolean>()
    override val alarmTime = MutableLiveData<Long?>()
    override val alarmVisible = MutableLiveData(false)

    private var autoSignalEnabled = false

    companion object {
        /**
         * Delays in milliseconds for successive auto-signal rounds. The last one, 25, repeats once
         * it is reached.
         */
        private val delayOptions = listOf(400L, 200L, 100L, 50L, 25L)
    }

    private var delayIndex = 0
    private var currentDelayMillis = delayOptions[delayIndex]

    override fun resetSleepTimer() {
        pendingAlarmMillis = null
        alarmTime.value = null
        sleepTimerActive.value = false

        // Reset visibilidad del timer
        alarmVisible.value = true
        // Posted rather than set, so observers get the true above first and this false on a later
        // main-thread pass.
        alarmVisible.postValue(false)
    }

    override fun publishSleepTime() {
        pendingAlarmMillis?.let { alarmTime.value = it }
    }

    override fun activateSleepTimer() {
        sleepTimerActive.postValue(true)
    }

    override fun parseTimeToMillis(quantity: String): Long {
        val parts = quantity.split(":")

        // Needs at least three colon-separated parts, or it throws. A part containing "-" counts
        // as zero. For example, "01:02:03" gives 3,723,000 ms.
        val seconds = parts[2].let { if (it.contains("-")) "00" else it }.toLong()
        val minutes = parts[1].let { if (it.contains("-")) "00" else it }.toLong()
        val hours = parts[0].let { if (it.contains("-")) "00" else it }.toLong()

        return TimeUnit.SECONDS.toMillis(seconds) +
            TimeUnit.MINUTES.toMillis(minutes) +
            TimeUnit.HOURS.toMillis(hours)
    }

    @Suppress("MagicNumber")
    override fun startAutoSignal(completion: () -> Unit) {
        currentDelayMillis = delayOptions[delayIndex]

        // Created at assembly time so its stack trace points to the subscription site
        val sharperException = RxSharperException()

        // Waits currentDelayMillis, then emits only if autoSignalEnabled is still true. Otherwise
        // it completes without emitting and the loop ends. Errors are rethrown together with the
        // exception created at assembly.
        val observable = Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .delay(currentDelayMillis, TimeUnit.MILLISECONDS)
            .takeWhile { autoSignalEnabled }
            .onErrorResumeNext(Function<Throwable, ObservableSource<Unit>> { error ->
                throw CompositeException(error, sharperException)
            })

        val disposable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    completion()
                    // Shortens the next delay down the list, giving 400, 200, 100, 50, 25, 25, and
                    // then recurses for another round.
                    if (delayIndex < delayOptions.lastIndex) {
                        delayIndex++
                    }
                    startAutoSignal(completion)
                },
                { throwable ->
                    this@AudioSleepPresenterImpl.logErrorWithOptionalMessage(throwable)
                    // On error the callback still runs once, but no further round starts.
                    completion()
                }
            )

        // Each round adds its own disposable, and all of them stay held until onCleared.
        addDisposable(disposable)
    }

    override fun onAlarmFired(alarmTime: Long) {
        Timber.d("alarm firesOnMillisToSleep")
        this.alarmTime.value = alarmTime
    }

    override fun resetAutoSignal() {
        // Ends the loop at the next delayed check, and the next start begins again at 400 ms.
        autoSignalEnabled = false
        delayIndex = 0
    }

    override fun setAlarmVisible(visible: Boolean) {
        alarmVisible.value = visible
    }

    override fun setSleepTimeMillis(millis: Long) {
        pendingAlarmMillis = millis
    }

    override fun incrementTime(input: String): String {
        return adjustTime(+1, input)
    }

    override fun decrementTime(input: String): String {
        return adjustTime(-1, input)
    }

    override fun enableAutoSignal() {
        autoSignalEnabled = true
    }

    @Suppress("MagicNumber")
    override fun formatTime(millis: Long): String {
        // Each unit is taken modulo its range, so 3,723,000 ms gives "01:02:03" and 25 hours shows
        // as "01".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24

        return "%02d".format(hours) + ":" + "%02d".format(minutes) + ":" + "%02d".format(seconds)
    }

    private fun adjustTime(amount: Int, input: String): String {
        val initialMillis = parseTimeToMillis(input)
        val calendar = Calendar.getInstance(TimeUtils.spainLocale).apply {
            timeInMillis = initialMillis
        }

        // Non-zero seconds are dropped, and an increment then rounds up. "00:05:30" becomes
        // "00:06:00" going up and "00:05:00" going down.
        if (calendar.get(Calendar.SECOND) != 0) {
            calendar.set(Calendar.SECOND, 0)
            if (amount > 0) calendar.add(Calendar.MINUTE, 1)
        } else {
            val isInitialOneMinute = initialMillis <= 60_000
            // An increment always adds a minute. A decrement is skipped at or below one minute, so
            // "00:01:00" stays put while "00:02:00" drops to it.
            val shouldSkip = initialMillis < 0 || ((isInitialOneMinute || amount >= 0) && amount <= 0)

            if (!shouldSkip) calendar.add(Calendar.MINUTE, amount)
        }

        return formatTime(calendar.timeInMillis)
    }

    override fun deactivateSleepTimer() {
        sleepTimerActive.postValue(false)
    }
}
