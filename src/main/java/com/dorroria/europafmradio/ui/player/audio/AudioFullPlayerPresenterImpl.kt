/*
 * Stores the duration (a numeric string of seconds), playback position and buffered length
 * (milliseconds) pushed in by the view, and turns them into target positions published on
 * progress. The setters must run before the conversions, since otherwise the empty duration and
 * zero position and buffer are used. A forward seek past the buffer pulses seekFailed true then
 * false. setSpeed sets or cycles an AudioSpeed. The tracking methods report page views to
 * launchMgr and Comscore, or log a launch event.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import java.util.concurrent.TimeUnit

class AudioFullPlayerPresenterImpl constructor(
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager,
) : BasePresenter(), AudioFullPlayerPresenter {

    companion object {
        /**
         * Step of 15000 ms, that is 15 seconds, shared by forward and backward seeks.
         */
        private const val ADVANCE_SECONDS_STEP_MILLIS: Long = 15000
        private const val TIME_100 = 100
        private const val TIME_0 = ""
        private const val URL_MODO_COCHE = "/reproductor-modo-coche"
        private const val URL_REPRODUCTOR_AUDIO = "/reproductor-audio"
        private const val LABEL_MODO_COCHE = "Modo Coche"
    }

    override val title: MutableLiveData<String?> = MutableLiveData()
    override val progress: MutableLiveData<Long> = MutableLiveData()
    override val seekFailed: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts at ONE, so the first cycling call moves to ONE_DOT_TWO.
     */
    override val speed: MutableLiveData<AudioSpeed?> = MutableLiveData(AudioSpeed.ONE)

    private var restoreTitle: String? = null
    private var duration: String = TIME_0
    private var positionMillis = 0L
    private var bufferedMillis = 0L

    override fun setRestoreTitle(restoreTitle: String) {
        this.restoreTitle = restoreTitle
    }

    override fun setDuration(duration: String) {
        this.duration = duration
    }

    override fun setPositionMillis(positionMillis: Long) {
        this.positionMillis = positionMillis
    }

    override fun setBufferedMillis(buffered: Long) {
        this.bufferedMillis = buffered
    }

    override fun refreshTitle() {
        // With no restore title set, an empty title is published.
        title.value = restoreTitle ?: ""
    }

    override fun getMillisForPercent(percent: Int): Long {
        return if (percent >= 0 && percent < TIME_100 + 1 && duration.isNotEmpty()) {
            TimeUnit.SECONDS.toMillis(
                (duration.toDouble() * percent / TIME_100)
                    .toLong()
            )
        } else 0
    }

    /**
     * Computes the share left after percent, e.g. "200" at 25% gives 200 * 75 / 100 = 150.0 s, so
     * 150000 ms. A percent outside 0..100 returns the whole duration, and an empty duration gives
     * 0.
     */
    override fun getRemainingMillis(percent: Int): Long {
        return TimeUnit.SECONDS.toMillis(
            if (duration.isNotEmpty()) {
                if (percent in 0..TIME_100) "${duration.toDouble() * (TIME_100 - percent) / TIME_100}" else duration
            } else {
                "0"
            }.toDouble().toLong()
        )
    }

    /**
     * Accepted only when more than 15000 ms is buffered, e.g. position 30000 and buffer 20000 give
     * target 45000 < 50000. A buffer of 10000 fails instead, and nothing happens when position or
     * buffer is zero.
     */
    override fun seekForward() {
        val targetPosition = positionMillis + ADVANCE_SECONDS_STEP_MILLIS

        // Will only accept to move to positions within the buffered interval
        if (targetPosition < positionMillis + bufferedMillis) {
            progress.value = targetPosition
        } else if (positionMillis != 0L && bufferedMillis != 0L) {
            // The synchronous true reaches observers at once, and postValue resets it on a later
            // main-thread pass, so failure acts as a one-shot signal.
            seekFailed.value = true
            seekFailed.postValue(false)
        }
    }

    override fun seekBackward() {
        // Clamped at zero, e.g. position 10000 gives -5000, so 0.
        progress.value = (positionMillis - ADVANCE_SECONDS_STEP_MILLIS)
            .let { if (it > 0) it else 0L }
    }

    override fun updateProgress(percent: Int) {
        // Scales the duration when known; otherwise position plus buffer, e.g. 60000 + 20000 at
        // 25% gives 20000.
        progress.value = if (duration.isNotEmpty()) {
            getMillisForPercent(percent)
        } else {
            (positionMillis + bufferedMillis) * percent / TIME_100
        }
    }

    override fun setSpeed(speed: Float?) {
        // An exact float match against an AudioSpeed sets it. Null or an unmatched value falls
        // through to the cycle 0.5, 1, 1.2, 1.5, 1.8, 2, then back to 0.5. A null current speed
        // stays null.
        speed
            ?.let { spdValue -> AudioSpeed.values().firstOrNull { it.floatValue == spdValue } }
            ?.run { this@AudioFullPlayerPresenterImpl.speed.value = this }
            ?: run {
                this.speed.value = when (this.speed.value) {
                    AudioSpeed.ZERO_DOT_FIVE -> AudioSpeed.ONE
                    AudioSpeed.ONE -> AudioSpeed.ONE_DOT_TWO
                    AudioSpeed.ONE_DOT_TWO -> AudioSpeed.ONE_DOT_FIVE
                    AudioSpeed.ONE_DOT_FIVE -> AudioSpeed.ONE_DOT_EIGHT
                    AudioSpeed.ONE_DOT_EIGHT -> AudioSpeed.TWO
                    AudioSpeed.TWO -> AudioSpeed.ZERO_DOT_FIVE
                    else -> null
                }
            }
    }

    override fun trackCarModeView() {
        // Car mode and audio views differ only in URL and label; both send the page metric, then a
        // Comscore view event.
        RadioPageMetrics(URL_MODO_COCHE, LABEL_MODO_COCHE)
            .let { launchMgr.trackPageUnlessSkipped(it, false) }
        comscoreManager.sendViewEvent()
    }

    override fun trackAudioView() {
        RadioPageMetrics(URL_REPRODUCTOR_AUDIO, "Audio")
            .let { launchMgr.trackPageUnlessSkipped(it, false) }
        comscoreManager.sendViewEvent()
    }

    override fun trackAudioEvent() {
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.value)
    }

    /**
     * floatValue is what setSpeed matches against, and the cycling order is defined in setSpeed,
     * not by declaration order.
     */
    enum class AudioSpeed(val floatValue: Float) {
        ZERO_DOT_FIVE(0.5F),
        ONE(1.0F),
        ONE_DOT_TWO(1.2F),
        ONE_DOT_FIVE(1.5F),
        ONE_DOT_EIGHT(1.8F),
        TWO(2F)
    }
}
