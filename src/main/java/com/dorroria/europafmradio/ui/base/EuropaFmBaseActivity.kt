/*
 * Base screen that connects connectivity callbacks, audio playback broadcasts, Wi-Fi state changes
 * and MobileCore lifecycle tracking to one shared AudioServiceManager. Audio state broadcasts
 * reach onAudioStateChanged, which updates the manager's loading, queue and session flags, may
 * restart the live channel, records the state in audioSourceEvent and schedules error dialogs on
 * mainHandler. The signal presenter's liveDataState decides whether Wi-Fi changes matter: onCreate
 * registers or unregisters the Wi-Fi receiver as it changes, and onStart and onStop add and remove
 * the background-playback observer. Subclasses supply setupContent, which runs on each onConnected
 * call.
 */
package com.dorroria.europafmradio.ui.base

import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.europafmradio.extension.ConnectionDialogRunnable
import com.dorroria.europafmradio.extension.dismissConnectionDialogs
import com.dorroria.europafmradio.extension.mainHandler
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showPlayOnlyWifiDialog
import com.dorroria.europafmradio.metrics.launch.lifecycle.LaunchLifecyclePresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.shared.audioservice.AdsGapApplication
import com.dorroria.shared.audioservice.AudioBroadcastReceiverManager
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.metrics.launch.BaseMetricsInterface
import com.dorroria.shared.metrics.launch.lifecycle.LaunchLifecyclePresenter
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.WifiBroadcastReceiver
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver
import com.devbrackets.android.exomedia.service.AudioService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

abstract class EuropaFmBaseActivity : BaseConnectionActivity(), BaseMetricsInterface,
    AudioBroadcastReceiver.OnAudioStateListener, AudioBroadcastReceiver.OnPlayerPositionListener,
    WifiBroadcastReceiver.WifiStateListener {

    /**
     * Resolved lazily through Koin as an activity-scoped view model, so it survives configuration
     * changes with the activity.
     */
    private val launchLifecyclePresenter: LaunchLifecyclePresenter by viewModel<LaunchLifecyclePresenterImpl>()

    val signalPresenter: SignalPresenter by viewModel<SignalPresenterImpl>()

    val audioServiceManager by inject<AudioServiceManager>()
    /**
     * audioManager and screenPresenter return the same instances as audioServiceManager and
     * signalPresenter; they add no state of their own.
     */
    val audioManager get() = audioServiceManager
    val screenPresenter get() = signalPresenter

    /**
     * parametersOf(this) hands this activity to the receiver as its WifiStateListener. Because of
     * by inject, the receiver is created on first use, which is the liveDataState observer in
     * onCreate.
     */
    private val wifiBroadcastReceiver by inject<WifiBroadcastReceiver> { parametersOf(this) }

    /**
     * Final, so subclasses cannot skip closing the connection dialogs before setupContent rebuilds
     * the screen. It runs again on each reconnect.
     */
    final override fun onConnected() {
        dismissConnectionDialogs(true, this)
        setupContent()
    }

    final override fun onDisconnected() {
        showConnectionErrorDialog(null)
    }

    /**
     * Hook that subclasses can override to stop onResume from calling
     * launchLifecyclePresenter.onStop.
     */
    open fun shouldSkipLaunchEvents() = false

    final override fun onAudioStateChanged(state: String?, extra: String?) {
        if (state == null) return

        audioServiceManager.apply {
            // While play is requested, loading is cleared only for the four listed states.
            // Otherwise it is always cleared, and queueSet is reset for any state except NEW_STATE_PAUSED.
            if (playRequested.value == true) {
                if (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD ||
                    state == AudioBroadcastConstants.NEW_STATE_PLAYING ||
                    state == AudioBroadcastConstants.NEW_STATE_STOPPED ||
                    state == AudioBroadcastConstants.NEW_STATE_CLOSED
                ) {
                    setLoadingState(false)
                }
            } else {
                if (state != AudioBroadcastConstants.NEW_STATE_PAUSED) {
                    queueSet = false
                }
                setLoadingState(false)
            }
            if (!queueSet) {
                val pair = audioSourceEvent.value?.content
                val lastState = pair?.first
                // The live channel restarts only when the state moves into STOPPED or CLOSED from
                // a different last state, for example PLAYING followed by STOPPED. lastState is
                // read here before the write at audioSourceEvent overwrites it below, so this
                // comparison depends on that order.
                if (lastState != null && pendingSession
                    && unusedFlag && !initialPlay
                    && ((lastState != AudioBroadcastConstants.NEW_STATE_STOPPED
                    && state == AudioBroadcastConstants.NEW_STATE_STOPPED)
                    || (lastState != AudioBroadcastConstants.NEW_STATE_CLOSED
                    && state == AudioBroadcastConstants.NEW_STATE_CLOSED)) && playRequested.value == true
                ) {
                    // Cleared before playing, so a later STOPPED or CLOSED does not trigger a
                    // second restart.
                    pendingSession = false
                    findChannelTypeAndPlay(AudioServiceManager.LiveSignalChannel.LIVE, true, this@EuropaFmBaseActivity, null)
                }

                if ((state != AudioBroadcastConstants.NEW_STATE_PLAYING_AD && state != null) || (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD && extra != null)) {
                    if (playRequested.value == true) {
                        // The extra is split on "/" and counts as finished when all parts match.
                        // For example, "3/3" gives the single part "3" and sets reproducing, while
                        // "1/3" gives two parts and does not.
                        if (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD && extra != null && extra.split("/")
                                .distinct().size == 1
                        ) {
                            reproducing = true
                        }

                        if (reproducing == true && state == AudioBroadcastConstants.NEW_STATE_PLAYING) {
                            defaultAutoStart = false
                            (application as? AdsGapApplication)?.also { application ->
                                val gap = adsControl?.gap
                                // A new gap starts only once the previous adsGapTime has passed.
                                // With a gap of 5, adsGapTime becomes now plus 300000 ms. With a
                                // null adsControl or gap, it becomes now.
                                if (System.currentTimeMillis() - application.adsGapTime >= 0) {
                                    Log.d("AdsGapApplication", "startAdsGap with gap: $gap")
                                    application.adsGapTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis((gap ?: 0).toLong())
                                }
                            }
                        }
                    }
                    // Stores this state and extra so the next call can read it as lastState.
                    audioSourceEvent.value = Event(state to extra)
                }

                // hasPendingSession is consumed once. If that first state is CLOSED or STOPPED,
                // initialPlay becomes true, and this blocks the live restart above.
                if (hasPendingSession) {
                    initialPlay = state == AudioBroadcastConstants.NEW_STATE_CLOSED ||
                        state == AudioBroadcastConstants.NEW_STATE_STOPPED
                    hasPendingSession = false
                }
            }

            when {
                // This branch must stay above the plain NEW_STATE_ERROR branch: both match the same state,
                // and only the first matching branch runs, so a "451" extra gets dialog type 3
                // instead of 2.
                state == AudioBroadcastConstants.NEW_STATE_ERROR && extra != null && extra.contains("451") -> {
                    // removeCallbacksAndMessages(null) clears everything pending on the shared
                    // mainHandler, including dialogs posted from onPlayerUpdate. Only the last
                    // error within the 1000 ms delay shows a dialog.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed(
                        ConnectionDialogRunnable(this@EuropaFmBaseActivity, null, 3),
                        1000,
                    )
                }

                state == AudioBroadcastConstants.NEW_STATE_ERROR -> {
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed(
                        ConnectionDialogRunnable(this@EuropaFmBaseActivity, null, 2),
                        1000,
                    )
                }
            }
        }
    }

    final override fun onPlayerPositionChanged(position: Long, durationText: String?) {
        // A null duration skips the update. Otherwise durationText must hold only digits, because
        // toLong throws on anything else.
        if (durationText == null) return
        audioServiceManager.updateProgress(position, durationText.toLong(), this)
    }

    final override fun onWifiStateChanged(wifiState: Int) {
        // Nothing happens while liveDataState has no value. When it is false, this only removes
        // the background-playback observers.
        signalPresenter.liveDataState.value?.let { stateLiveData ->
            if (stateLiveData) {
                audioServiceManager.apply {
                    // Repeated reports of the same Wi-Fi state are ignored. onCreate sets
                    // playerState to null when the signal turns off, so the first report after it
                    // turns back on is always handled.
                    if (playerState == null || playerState != wifiState) {
                        playerState = wifiState
                        when (wifiState) {
                            WIFI_AP_STATE_DISABLED -> {
                                // The AP-disabled case does nothing when the player is idle.
                                // Otherwise it flags background playback and needsRestart so the
                                // manager can restore playback later.
                                if (!isIdle()) {
                                    wifiBackgroundLiveData.value = Event(true)
                                    this.needsRestart = true
                                    if (isFallbackAudioActive()) {
                                        stopAudio(false, this@EuropaFmBaseActivity)
                                    } else {
                                        // Stops playback when playRequested is null, or when it is
                                        // true but isPreparingLiveData is not true. When it is
                                        // false, or true while live data is preparing, only event
                                        // audio is paused.
                                        if (playRequested.value != false && (playRequested.value != true || isPreparingLiveData.value != true)) {
                                            stopAudio(false, this@EuropaFmBaseActivity)
                                        } else if (isEventAudioActive()) {
                                            AudioService.sendPauseAction(this@EuropaFmBaseActivity)
                                        }
                                    }
                                }
                            }

                            WifiManager.WIFI_STATE_ENABLED -> {
                                // restoreSessionState runs on every change to the enabled state,
                                // whether or not the disabled branch ran before.
                                restoreSessionState(false, this@EuropaFmBaseActivity)
                            }
                        }
                    }
                }
                audioServiceManager.setWifiBackgroundReproductionListener(this)
            } else {
                audioServiceManager.wifiBackgroundLiveData.removeObservers(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudioBroadcastReceiverManager(this)
        lifecycle.addObserver(audioServiceManager)
        // The observer follows the activity lifecycle. Each signal change registers or unregisters
        // the Wi-Fi receiver and adds or removes the background-playback listener to match.
        signalPresenter.liveDataState.observe(this) { state ->
            val signalOn = state == true
            wifiBroadcastReceiver.apply { if (signalOn) register() else unregister() }
            if (!signalOn) audioServiceManager.playerState = null
            if (signalOn) {
                audioServiceManager.setWifiBackgroundReproductionListener(this)
            } else {
                audioServiceManager.wifiBackgroundLiveData.removeObservers(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // lifecyclePause here pairs with lifecycleStart in onResume.
        MobileCore.lifecyclePause()
        launchLifecyclePresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // setApplication is called before lifecycleStart on every resume so that MobileCore has
        // the application before tracking starts.
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
        audioServiceManager.apply {
            // The manager's callbacks are set again on each resume, so they point at the activity
            // in the foreground. Player updates post dialog type 0 after 1000 ms and clear
            // anything else pending on mainHandler.
            onPlayerUpdate = {
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed(
                    ConnectionDialogRunnable(this@EuropaFmBaseActivity, it, 0),
                    1000,
                )
            }
            onQueueUpdate = { accept, dismiss ->
                this@EuropaFmBaseActivity.showPlayOnlyWifiDialog(accept, dismiss)
            }
        }
        signalPresenter.stopSignal()
        if (!shouldSkipLaunchEvents()) launchLifecyclePresenter.onStop()
        // Focus is restored and the previous connection retried only while connected. Otherwise
        // onConnected later calls setupContent.
        if (isConnected()) {
            audioServiceManager.restoreFocusIfPlaying(this)
            audioServiceManager.retryPreviousConnection(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Puts back the observer that onStop removed, but only while the signal is on, matching
        // the liveDataState observer in onCreate.
        if (signalPresenter.liveDataState.value == true) {
            audioServiceManager.setWifiBackgroundReproductionListener(this)
        }
    }

    override fun onStop() {
        // Observers are removed before super.onStop, so no background-playback event reaches a
        // stopped screen.
        audioServiceManager.wifiBackgroundLiveData.removeObservers(this)
        super.onStop()
    }

    abstract fun setupContent()

    companion object {

        // Compared with the incoming wifiState in onWifiStateChanged to select the disabled
        // branch.
        private const val WIFI_AP_STATE_DISABLED = 1
    }
}
