/*
 * Drives the full-screen live player: it shows the program now airing on the selected channel, its
 * start and end times, a progress bar that runs toward the program's end, the next program's
 * title, play/pause and ad states, and a sleep timer. Data arrives through LiveData on
 * AudioServiceManager and the shared presenters. Channel and schedule changes flow through
 * updateCurrentItem into displayPlayerData, audio state events go through handleAudioState and
 * updateAdState, and progress events go straight into the wave view. Fields carry state between
 * these paths: liveItem is the program on display, durationMillis is the remaining time that feeds
 * both the animation and the sleep time, timeText is the start label restored after ads, and
 * millisToSleep is a captured alarm time that pauses audio-state handling. binding exists only
 * between onCreateView and onDestroyView, so UI work checks it first.
 */
package com.dorroria.europafmradio.ui.player.live

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.europafmradio.extension.cancelSleepModeAlarm
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.formatListWithConjunction
import com.dorroria.europafmradio.extension.getSleepMillis
import com.dorroria.europafmradio.extension.scheduleSleepModeAlarm
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.player.audio.MultiActionCallback
import com.dorroria.europafmradio.ui.player.audio.PlayingIconRunnable
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.getAlarmManager
import com.dorroria.shared.extension.getPreferences
import com.dorroria.shared.extension.isSleepFinished
import com.dorroria.shared.extension.setupToolbarNavigation
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenter
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl
import com.dorroria.shared.utils.TimeUtils
import com.bumptech.glide.Glide
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale
import kotlin.math.abs

class LiveFullPlayerFragment : Fragment() {

    /**
     * Set only from the alarmTime observer, on API 31+ and only while still 0, so the first
     * non-null alarm time sticks. While it is nonzero, onResume forwards it to onAlarmFired and
     * skips audio-state handling, and the audioSourceEvent observer ignores events.
     */
    private var millisToSleep: Long = 0L
    /**
     * Assigned in onCreateView and nulled after super.onDestroyView. It is internal so the
     * listener and task classes in this package can reach the views.
     */
    internal var binding: FragmentLiveFullPlayerBinding? = null
    internal val audioServiceManager: AudioServiceManager by inject()
    /**
     * activityViewModel presenters are shared with the host activity and its other fragments,
     * whereas liveFullPlayerPresenter below is scoped to this fragment alone.
     */
    internal val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    internal val bottomPlayerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    internal val liveFullPlayerPresenter: LiveFullPlayerPresenter by viewModel<LiveFullPlayerPresenterImpl>()
    internal val tooltipPresenter: TooltipPresenter by activityViewModel<TooltipPresenterImpl>()
    private val audioSleepPresenter: AudioSleepPresenter by activityViewModel<AudioSleepPresenterImpl>()
    internal val tooltipManager: TooltipManager by inject()
    fun getAudioServiceManager() = audioServiceManager
    fun getLiveFullPlayerPresenter() = liveFullPlayerPresenter
    private var liveItem: LiveItemVO? = null
    /**
     * Written by calculateProgress on each progress snap. It is used as the animation length and,
     * divided by playbackSpeed, as the published sleep time.
     */
    private var durationMillis: Long = DEFAULT_VALUE.toLong()
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Formatted start-time label kept so updateAdState can put it back into startTimeText once an
     * ad stops overwriting that field.
     */
    private var timeText = ""
    /**
     * While true, the next progress event republishes the sleep time even if the progress value
     * did not change. It starts true, is set again when an alarm is scheduled with an active
     * timer, and is cleared after one such pass.
     */
    private var forceProgressUpdate = true

    companion object {
        /**
         * Doubles as the starting durationMillis and as the progress returned when a program's
         * total duration is zero.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Posts a PlayingIconRunnable to the sleep button so it runs on the UI thread. Nothing
         * happens once the view is gone.
         */
        private fun updateSleepIcon(fragment: LiveFullPlayerFragment, enabled: Boolean) {
            fragment.binding?.sleepButton?.let { sleepButton ->
                sleepButton.post(PlayingIconRunnable(enabled, sleepButton, 1))
            }
        }
    }

    /**
     * Animates the wave view's "progress" property linearly from its secureProgress to 100 over
     * durationMillis, so the bar reaches 100 when the program ends. For example, at 40% with 30
     * minutes left it animates 40→100 over 1,800,000 ms.
     */
    @SuppressLint
    @Keep
    private fun setProgressAnimation() {
        // An existing animator is replaced only when it is not both started and running. Otherwise
        // the running animation is left alone.
        progressAnimator?.let { animator ->
            binding?.progressBar?.run {
                if (!animator.isStarted || !animator.isRunning) {
                    val progressValues = intArrayOf(waveProgressView.secureProgress, 100)
                    val animation = ObjectAnimator.ofInt(waveProgressView, "progress", *progressValues)
                    animation.interpolator = LinearInterpolator()
                    // ObjectAnimator rejects negative durations, so abs keeps the length
                    // non-negative whatever sign the time difference has.
                    animation.duration = abs(durationMillis)
                    progressAnimator = animation
                    animation.start()
                }
                // Returning here stops the fallback path below from building and starting a second
                // animator.
                return
            }
        }
        // Reached when no animator exists yet. If binding is also null, progressAnimator stays
        // null and the start call below does nothing.
        binding?.progressBar?.run {
            val progressValues = intArrayOf(waveProgressView.secureProgress, 100)
            val animation = ObjectAnimator.ofInt(waveProgressView, "progress", *progressValues)
            animation.interpolator = LinearInterpolator()
            animation.duration = abs(durationMillis)
            progressAnimator = animation
        }
        progressAnimator?.start()
    }

    /**
     * Restores the sleep timer from the stored deadline, which is compared against
     * System.currentTimeMillis. It runs from onStart and again at the end of onViewCreated, which
     * comes first, so on first display it runs twice.
     */
    private fun scheduleSleepTimer() {
        val context = context ?: return
        val timerPreference = context.getSleepMillis()
        audioSleepPresenter.let { presenter ->
            if (timerPreference > System.currentTimeMillis()) {
                // The presenter's timer is reactivated only when isSleepFinished reports true for
                // this preference file.
                if (this.context?.isSleepFinished("com.dorroria.europafm.SHARED_PREFERENCES") == true) {
                    presenter.activateSleepTimer()
                }
                // Remaining time is clamped to at least 1000 ms. A deadline 400 ms away therefore
                // publishes 1000, while one 90,000 ms away publishes 90,000.
                presenter.setSleepTimeMillis((timerPreference - System.currentTimeMillis())
                    .takeIf { it > 1000L } ?: 1000L)
                presenter.publishSleepTime()
            } else {
                presenter.resetSleepTimer()
            }
        }
    }

    /**
     * The pair's first element is a broadcast state constant and its second an optional ad time.
     * The second must be a String or null, or the casts below throw.
     */
    private fun handleAudioState(audioSourceEvent: Pair<*, *>) {
        val view = binding ?: return
        // Any state event re-enables the play button, which the playback-state observer may have
        // disabled.
        view.playButton.isEnabled = true
        if (audioSourceEvent.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
            updateAdState(audioSourceEvent.second as String?, true)
        } else {
            updateAdState(audioSourceEvent.second as String?, false)
            val newStateIconSrc = if (audioSourceEvent.first == AudioBroadcastConstants.NEW_STATE_PLAYING) {
                R.drawable.ic_pause_btn_big
            } else {
                R.drawable.ic_play_btn_big
            }
            // Overrides the play icon that updateAdState(…, false) just set, showing pause only in
            // the playing state.
            binding?.playButton?.setImageResource(newStateIconSrc)
            when (audioSourceEvent.first) {
                AudioBroadcastConstants.NEW_STATE_STOPPED, AudioBroadcastConstants.NEW_STATE_CLOSED -> {
                    liveItem?.let {
                        // Snaps the bar to the wall-clock position, which also refreshes
                        // durationMillis, before the running animation is cancelled.
                        view.progressBar.waveProgressView.progress = calculateProgress(it.startDate, it.endDate)
                    }
                    progressAnimator?.cancel()
                    audioSleepPresenter.run {
                        // The sleep timer is reset first. Audio is then stopped only if
                        // sleepTimerActive still reads true after that reset.
                        resetSleepTimer()
                        if (sleepTimerActive.value == true) {
                            audioServiceManager.stopAudio(false, requireActivity())
                        }
                    }
                }

                AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                    // Starts the animation, or keeps one that is already running.
                    setProgressAnimation()
                }
            }
        }
    }

    /**
     * Shows the first upcoming program's title. With a null or empty next list the container goes
     * INVISIBLE, which keeps its layout space.
     */
    private fun updateCurrentItemTitle() {
        val radioResponse = audioServiceManager.liveVoLiveData.value ?: return
        val binding = binding ?: return

        val radioContainer = binding.nextProgramLayout
        val nextItems = radioResponse.next
        if (nextItems?.isNotEmpty() == true) {
            radioContainer.visibility = View.VISIBLE
            binding.nextProgramTitle.text = nextItems[0].title
        } else {
            radioContainer.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        val fragmentView = inflater.inflate(R.layout.fragment_live_full_player, parent, false)
        binding = FragmentLiveFullPlayerBinding.bind(fragmentView)
        return fragmentView
    }

    /**
     * The animator is cancelled and dropped so it stops writing to a wave view that is going away.
     * The ad view is destroyed before the binding is released.
     */
    override fun onDestroyView() {
        binding?.adView?.let { destroyAdView(it) }
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
        // On API 31+ with exact-alarm permission, a captured sleep time is handed to onAlarmFired.
        // canScheduleExactAlarms exists only from API 31, hence the SDK check.
        if (millisToSleep > 0L) {
            if (millisToSleep > 0L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val canScheduleAlarm = requireContext().getAlarmManager().canScheduleExactAlarms()
                if (canScheduleAlarm) {
                    Timber.i("alarm onResume firesOnMillisToSleep to observe millis to set alarm")
                    if (millisToSleep > 0L) {
                        audioSleepPresenter.onAlarmFired(millisToSleep)
                    }
                }
            }
        } else {
            // Without a sleep time, the latest audio event is replayed through peekContent so the
            // controls match the state reached while paused.
            audioServiceManager.audioSourceEvent.value?.peekContent()?.let {
                handleAudioState(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        scheduleSleepTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // A false tag marks that the ad task has not been posted for this view. The expand
            // observer flips it to true so the task is posted once.
            adView.tag = false
            toolbar.setupToolbarNavigation(activity)
            // This menu listener is replaced by displayPlayerData once a program is shown.
            toolbar.setOnMenuItemClickListener(LiveFullPlayerMenuListener(this@LiveFullPlayerFragment, 0))
            progressBar.waveProgressView.run {
                // Function references let the wave view query the service and update the Wi-Fi
                // setting without holding the service or presenter itself.
                audioStopped = audioServiceManager::isServiceStopped
                notRequiresWifiDialog = audioServiceManager::notRequiresWifiDialog
                updateWifiReproductionSetting = signalPresenter::updateWifiReproductionSetting
            }
            actionButton.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 0))
            sleepButton.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 1))
            progressBar.setDraggable(false)
        }
        // On a recreated view liveItem may still hold the earlier program, so it is redrawn at
        // once. displayPlayerData returns early when liveItem is null.
        if (audioServiceManager.selectedChannelLiveData.value != null) {
            binding?.displayPlayerData()
        }
        // observe millis to set sleep mode alarm
        audioSleepPresenter.alarmTime.observe(viewLifecycleOwner, { millisToSleep ->
            if (binding != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && this.millisToSleep == 0L && millisToSleep != null) {
                    this.millisToSleep = millisToSleep
                }
                // The sleep icon is turned off when exact alarms are not permitted on API 31+, and
                // turned on in every other case, including older APIs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !requireContext().getAlarmManager().canScheduleExactAlarms()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !requireContext().getAlarmManager().canScheduleExactAlarms()) {
                        updateSleepIcon(this, false)
                    }
                } else {
                    updateSleepIcon(this, true)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    millisToSleep?.let { sleepTime ->
                        context?.run {
                            // The alarm fires sleepTime ms from now. The current timer-active
                            // value is passed as the reset flag.
                            val alarmTime = (System.currentTimeMillis() + sleepTime)
                            val resetAlarm = audioSleepPresenter.sleepTimerActive.value
                            if (resetAlarm == true) {
                                forceProgressUpdate = true
                            }
                            scheduleSleepModeAlarm(alarmTime, resetAlarm)
                        }
                    }
                }
            }
        })
        audioSleepPresenter.sleepTimerActive.observe(viewLifecycleOwner, { timerActive ->
            if (timerActive) {
                binding?.progressBar?.run {
                    // A sleep time is published only when the remaining time scaled by playback
                    // speed exceeds one second. For example, 120,000 ms at speed 2 publishes
                    // 60,000.
                    if (waveProgressView != null && (durationMillis / audioServiceManager.playbackSpeed) > 1000) {
                        audioSleepPresenter.run {
                            setSleepTimeMillis((durationMillis / audioServiceManager.playbackSpeed).toLong())
                            publishSleepTime()
                        }
                    }
                }
            } else {
                // When the timer turns inactive, SLEEP_FINISH_PREF is written as false in the
                // shared preferences.
                context?.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")?.edit()
                    ?.putBoolean("SLEEP_FINISH_PREF", false)?.apply()
            }
        })
        audioSleepPresenter.alarmVisible.observe(viewLifecycleOwner, { visible ->
            if (visible) {
                updateSleepIcon(this, false)
                // Showing the alarm dims the sleep icon and cancels any scheduled sleep-mode
                // alarm.
                context?.cancelSleepModeAlarm()
            }
        })
        // A new selected channel re-resolves which current program to show.
        audioServiceManager.selectedChannelLiveData.observe(viewLifecycleOwner, {
            updateCurrentItem()
        })
        audioServiceManager.expandLiveData.observe(viewLifecycleOwner, { isExpanded ->
            audioServiceManager.audioSourceEvent.value?.peekContent()?.let {
                handleAudioState(it)
            }
            // The expanded flag is read by peeking, so tooltips are shown or closed on every
            // emission, even for events already handled.
            if (isExpanded.peekContent()) {
                context?.run { tooltipPresenter.showTooltips(TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS, listOf(
                    TooltipVO(null, getString(R.string.tooltip_live_player_message_3), null),
                    TooltipVO(null, getString(R.string.tooltip_live_player_message_4), null)
                )) }
            } else {
                // Check if the tooltips should be closed
                tooltipManager.closeTooltipsIfShowing(true)
            }
            // Display refresh, screen tracking and the ad task go through getContentIfNotHandled,
            // so they follow that call's handled state rather than every emission.
            isExpanded.getContentIfNotHandled()?.let {
                if (it) {
                    binding?.displayPlayerData()
                    liveFullPlayerPresenter.trackLiveScreen()
                    binding?.adView?.run {
                        if (tag != true) {
                            tag = true
                            post(LiveFullPlayerUiTask(this, this@LiveFullPlayerFragment))
                        }
                    }
                }
            }
        })
        // Combines schedule and channel. Each source pairs its new value with the other's current
        // one, and an unset channel defaults to LIVE. Only the schedule part is used below.
        MediatorLiveData<Pair<LiveVO?, LiveSignalChannel>>().apply {
            addSource(audioServiceManager.liveVoLiveData) { radioResponse ->
                val selectedChannel = audioServiceManager.channelLiveData.value ?: LiveSignalChannel.LIVE
                setValue(Pair(radioResponse, selectedChannel))
            }
            addSource(audioServiceManager.channelLiveData) { selectedChannel ->
                val radioResponse = audioServiceManager.liveVoLiveData.value
                setValue(Pair(radioResponse, selectedChannel))
            }
            observe(viewLifecycleOwner, { (radioResponse, _) ->
                if (radioResponse != null) {
                    binding?.displayPlayerData()
                } else {
                    // Without schedule data the program is forgotten. The view keeps its old text
                    // because displayPlayerData is not called.
                    liveItem = null
                }
                updateCurrentItemTitle()
            })
        }
        audioServiceManager.liveVoLiveData.observe(viewLifecycleOwner, { radioResponse ->
            radioResponse?.let { signalPresenter.setLiveProgram(it) }
        })
        audioServiceManager.channelLiveData.observe(viewLifecycleOwner, {
            updateCurrentItem()
        })
        // Audio state is applied only while no sleep time has been captured.
        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner, { audioChannelEvent ->
            audioChannelEvent?.peekContent()?.let {
                if (millisToSleep == 0L) {
                    handleAudioState(it)
                }
            }
        })
        tooltipPresenter.closeAllLiveData.observe(viewLifecycleOwner, { screen ->
            screen.getContentIfNotHandled()?.let {
                // Check if the tooltip has not been shown before and if the screen is the live player screen
                if (!it.hasBeenShown && it.tooltipScreen == TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS) {
                    // Runs only for live-player tooltips that have not been shown, and only after
                    // consuming the event.
                    activity?.runOnUiThread(LiveFullPlayerUiTask(this, it))
                }
            }
        })
        // First, while the sleep timer is active, a changed or forced progress value republishes
        // the sleep time from durationMillis. This path does not recompute durationMillis itself.
        audioServiceManager.progressLiveData.observe(viewLifecycleOwner, { position ->
            if (audioSleepPresenter.sleepTimerActive.value == true) {
                binding?.progressBar?.run {
                    waveProgressView?.let { progressView ->
                        if (((position.peekContent() as Number).toInt() != progressView.progress) || forceProgressUpdate) {
                            if (((durationMillis / audioServiceManager.playbackSpeed) > 1000)) {
                                audioSleepPresenter.run {
                                    setSleepTimeMillis((durationMillis / audioServiceManager.playbackSpeed).toLong())
                                    publishSleepTime()
                                }
                            }
                            forceProgressUpdate = false
                        }
                    }
                }
            }
            position?.let {
                binding?.progressBar?.run {
                    // The event content must be a Number. During an ad the bar is held at 0
                    // instead of the reported value.
                    val progressToSet = (it.peekContent() as Number).toInt()
                    waveProgressView?.run {
                        if (progressToSet != progress) {
                            val audioState = audioServiceManager.audioSourceEvent.value?.peekContent()?.first
                            progress = if (audioState != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                                progressToSet
                            } else {
                                0
                            }
                        }
                    }
                }
            }
        })
        // The button is enabled only when the state is exactly true. Null or false disables it
        // until handleAudioState re-enables it.
        liveFullPlayerPresenter.getPlaybackState().observe(viewLifecycleOwner, { playbackState ->
            binding?.playButton?.isEnabled = playbackState == true
        })
        updateCurrentItem()
        scheduleSleepTimer()
    }

    /**
     * Written as a binding extension so the views are addressed directly. It returns early without
     * a liveItem.
     */
    private fun FragmentLiveFullPlayerBinding.displayPlayerData() {
        val item = liveItem ?: return
        item.run {
            titleText.text = title
            presentersText.text = presenters.formatListWithConjunction(requireContext())
            // The start label is also stored in timeText so updateAdState can restore it after an
            // ad.
            timeText = String.format(
                Locale.US,
                resources.getString(R.string.live_player_station_start_stop),
                TimeUtils.formatToHourMinute(startDate)
            )
            startTimeText.text = timeText
            endTimeText.text = String.format(
                Locale.US,
                resources.getString(R.string.live_player_station_finish),
                TimeUtils.formatToHourMinute(endDate)
            )
            (Glide.with(this@LiveFullPlayerFragment) as GlideRequests)
                .load(image?.url?.appendCropSuffix(Crop.CROP_VERTICAL_540_350))
                .centerCrop()
                .placeholder(R.drawable.default_logo_image)
                .into(programImage)
            // Sets the bar to the wall-clock position and, through calculateProgress, refreshes
            // durationMillis used by the animation and the sleep time.
            progressBar.waveProgressView.progress = calculateProgress(startDate, endDate)
            updateCurrentItemTitle()
            playButton.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 2))
            toolbar.run {
                setLogo(R.drawable.img_top_bar_player)
                // With a share URL the share item is shown and MultiActionCallback handles the
                // menu. Without one the item is hidden and the plain menu listener is used.
                shareUrl?.let { shareUrl ->
                    menu.findItem(R.id.menu_item_player_multi_action_share).isVisible = true
                    setOnMenuItemClickListener(
                        MultiActionCallback(1, this@LiveFullPlayerFragment, this, shareUrl, item)
                    )
                } ?: run {
                    menu.findItem(R.id.menu_item_player_multi_action_share).isVisible = false
                    setOnMenuItemClickListener(LiveFullPlayerMenuListener(this@LiveFullPlayerFragment, 1))
                }
            }
        }
    }

    /**
     * Picks the first current entry whose type equals the selected channel's enum name, for
     * example "LIVE". With no data, no channel or no match liveItem becomes null, and
     * displayPlayerData leaves the views as they were.
     */
    private fun updateCurrentItem() {
        var liveFound: LiveItemVO? = null
        audioServiceManager.liveVoLiveData.value?.run {
            liveFound = this.current.firstOrNull { current ->
                current.type == audioServiceManager.channelLiveData.value?.name
            }
        }
        liveItem = liveFound
        binding?.displayPlayerData()
    }

    // Stores the time left until the end of the program and returns the elapsed part in percent
    private fun calculateProgress(startDate: String?, endDate: String?): Int {
        // This difference is stored before the total is computed, so callers see it even when the
        // total is zero.
        durationMillis = TimeUtils.getTimeDifference(null, endDate)
        val totalDuration = TimeUtils.getTimeDifference(startDate, endDate)

        // The zero check avoids a Long division by zero. For example, a total of 3,600,000 with
        // 900,000 remaining gives 2,700,000·100/3,600,000 = 75, truncated by integer division.
        return if (totalDuration != DEFAULT_VALUE.toLong()) {
            val remainingPercent = (durationMillis * 100) / totalDuration
            (((totalDuration - durationMillis) * 100) / totalDuration).toInt()
        } else {
            DEFAULT_VALUE
        }
    }

    /**
     * During an ad the bar is flagged, the icon shows pause and the end label is hidden. The start
     * label shows ad_time filled with the first and second "/"-separated parts of adTime, for
     * example "15/30" → "15" and "30". adTime needs at least one "/" or indexing throws.
     * Afterwards timeText and the end label return.
     */
    private fun updateAdState(adTime: String?, playingState: Boolean) {
        binding?.run {
            progressBar.adPlaying = playingState
            binding?.playButton?.setImageResource(if (playingState) R.drawable.ic_pause_btn_big else R.drawable.ic_play_btn_big)
            val headerInfo = endTimeText
            val timerText = startTimeText
            if (playingState) {
                adTime?.let {
                    timerText.text = String.format(TimeUtils.spainLocale,
                        resources.getString(R.string.ad_time), adTime.split("/")[0], adTime.split("/")[1])
                }
                headerInfo.visibility = View.INVISIBLE
            } else {
                timerText.text = timeText
                headerInfo.visibility = View.VISIBLE
            }
        }
    }

}
