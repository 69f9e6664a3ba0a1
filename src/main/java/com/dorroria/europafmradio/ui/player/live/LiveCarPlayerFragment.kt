/*
 * Shows the current live programme in car mode and animates its progress bar from audio-service
 * state. The view observes three audio-service streams: the live schedule, the selected channel
 * and the audio-source event. A schedule or channel change narrows the schedule with
 * findChannelVo, rebinds texts and progress through bindLiveItem, then replays the latest audio
 * event through updatePlayerState. That method drives the play/pause icon and the progress
 * animation, and swaps the start-time text for an on-air line during ads. The binding exists only
 * between onCreateView and onDestroyView, so every view access is null-safe.
 */
package com.dorroria.europafmradio.ui.player.live

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentLiveCarPlayerBinding
import com.dorroria.europafmradio.extension.formatListWithConjunction
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.extension.setKeepScreenOn
import com.dorroria.shared.extension.setStatusBarColor
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.abs

class LiveCarPlayerFragment : Fragment() {
    /**
     * Internal so DisplayPlayerDataAction can reach the audio service; signalPresenter is internal
     * for the same action.
     */
    internal val audioService: AudioServiceManager by inject()

    /**
     * Activity-scoped, so these presenters are shared with other fragments of the same activity
     * instead of living and dying with this fragment.
     */
    private val liveFullPlayerPresenter: LiveFullPlayerPresenter by activityViewModel<LiveFullPlayerPresenterImpl>()

    internal val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    internal val bottomPlayerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()

    /**
     * Set by bindLiveItem from TimeUtils.getTimeDifference(null, endDate); its absolute value is
     * the animation length in milliseconds.
     */
    private var elapsedMillis = 0L
    /**
     * Total item length minus elapsedMillis; its share of the total is the bar's starting
     * percentage.
     */
    private var durationMillis = 0L
    /**
     * Kept so a running animation is not restarted and can be cancelled when playback stops.
     */
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Start-time text saved by bindLiveItem so updateTrackText can restore it once an ad ends.
     */
    private var durationText: String = ""
    private var binding: FragmentLiveCarPlayerBinding? = null

    @SuppressLint
    @Keep
    private fun configurePlayerProgressAnimation(isPlaying: Boolean) {

        // While playing, the bar animates linearly from the view's secureProgress up to 100; any
        // other state cancels it, leaving the bar where it stopped.
        if (isPlaying) {
            binding?.let { it ->
                if (progressAnimator != null) {
                    // An existing animator is replaced unless it is both started and running, so
                    // repeated playing events do not restart a live animation.
                    if (!progressAnimator!!.isRunning || !progressAnimator!!.isStarted) {
                        progressAnimator = ObjectAnimator.ofInt(
                            it.progressBar.waveProgressView,
                            "progress",
                            it.progressBar.waveProgressView.secureProgress,
                            100
                        )
                            .apply {
                                interpolator = LinearInterpolator()
                                // abs keeps the duration non-negative, which ValueAnimator
                                // requires; an elapsedMillis of -5000 gives a 5-second run.
                                duration = abs(elapsedMillis)
                            }
                        progressAnimator!!.start()
                    }
                } else {
                    // First playing event with no animator yet: one is built the same way.
                    progressAnimator = ObjectAnimator.ofInt(
                        it.progressBar.waveProgressView,
                        "progress",
                        it.progressBar.waveProgressView.secureProgress,
                        100
                    )
                        .apply {
                            interpolator = LinearInterpolator()
                            duration = abs(elapsedMillis)
                        }
                    progressAnimator!!.start()
                }
            }
        } else {
            progressAnimator?.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveCarPlayerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks see a null binding and change nothing.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        setKeepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        // The screen is kept awake only while resumed; onPause clears the flag again.
        setKeepScreenOn(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                // Clears the whole menu, including items added before this provider; the provider
                // is tied to the view lifecycle and active only while resumed.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menu.clear()
                }

                // Every item, whatever its id, switches the bottom player to the full live layout
                // and is reported as handled.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
                    return true
                }

                override fun onPrepareMenu(menu: Menu) {}

            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        (activity as? AppCompatActivity)?.apply {
            // The toolbar becomes the support action bar, and its navigation icon runs the
            // activity's back handling.
            setSupportActionBar(binding?.toolbar)
            binding?.toolbar?.setNavigationOnClickListener { this.onBackPressed() }
            setActionBarTitle(getString(R.string.playing_live))
        }
        liveFullPlayerPresenter.trackCarModeScreen()
        // The itembg colour resource is loaded as a drawable and painted behind the status bar.
        val toolbarDrawable = AppCompatResources.getDrawable(requireContext(), R.color.itembg)
        toolbarDrawable?.let {
            binding?.statusBarBackground?.let { statusBarBackground ->
                setStatusBarColor(it, statusBarBackground)
            }
        }

        // Binds the selected channel's item at once, before any observer below delivers.
        audioService.selectedChannelLiveData.value?.let {
            bindLiveItem(it)
        }

        // Needs both the schedule and the channel; if either is missing or the channel has no
        // current entry, nothing is rebound. The channel observer mirrors this, so whichever value
        // arrives second performs the bind.
        audioService.liveVoLiveData.observe(viewLifecycleOwner) {
            val channel =
                audioService.channelLiveData.value ?: return@observe

            val liveVo =
                it?.findChannelVo(channel) ?: return@observe

            liveVo.current.getOrNull(0)?.let {
                bindLiveItem(it)
            }

            // Replaying the last audio event restores the icon and animation after bindLiveItem
            // has reset the bar; the content is cast unchecked to a state and track pair.
            audioService.audioSourceEvent.value?.let {
                updatePlayerState(it.content as Pair<String, String>)
            }
        }

        // Same lookup, triggered by a channel switch against the last known schedule.
        audioService.channelLiveData.observe(viewLifecycleOwner) {
            val liveDto =
                audioService.liveVoLiveData.value ?: return@observe

            val liveVo =
                liveDto.findChannelVo(it) ?: return@observe

            liveVo.current.getOrNull(0)?.let {
                bindLiveItem(it)
            }

            audioService.audioSourceEvent.value?.let {
                updatePlayerState(it.content as Pair<String, String>)
            }
        }

        audioService.audioSourceEvent.observe(viewLifecycleOwner) {
            binding?.buttonPlayAndPause?.isEnabled = true
            updatePlayerState(it.content as Pair<String, String>)
        }
    }

    private fun bindLiveItem(item: LiveItemVO) {
        binding?.apply {
            titleTextView.text = item.title
            val presenters = item.presenters.formatListWithConjunction(requireContext())
            presenterTextView.text = presenters
            presenterTextView.isVisible = true

            // Saved for updateTrackText, which swaps this line for an on-air text during ads.
            durationText =
                String.format(
                    TimeUtils.spainLocale,
                    resources.getString(R.string.txtInicio),
                    TimeUtils.formatToHourMinute(item.startDate)
                )
            startTimeTextView.text = durationText
            timeTextView.text =
                String.format(
                    TimeUtils.spainLocale,
                    resources.getString(R.string.txt_end_hour),
                    TimeUtils.formatToHourMinute(item.endDate)
                )
            progressBar.waveProgressView.let {
                // While an ad plays the position is not computed and the bar shows 0.
                if (!progressBar.adPlaying) {
                    elapsedMillis = TimeUtils.getTimeDifference(null, item.endDate)
                    val totalMillis = TimeUtils.getTimeDifference(item.startDate, item.endDate)
                    // Example: totalMillis 3,600,000 and elapsedMillis 900,000 give durationMillis
                    // 2,700,000 and progress 2,700,000 * 100 / 3,600,000 = 75.
                    durationMillis = totalMillis - elapsedMillis
                    // Integer division truncates; a zero-length item gives 0 instead of dividing
                    // by zero.
                    it.progress = if (totalMillis != 0L) {
                        ((durationMillis * 100) / totalMillis).toInt()
                    } else {
                        0
                    }
                } else {
                    it.progress = 0
                }
            }

            // The listener is set again on every bind, and each click runs a new
            // DisplayPlayerDataAction.
            buttonPlayAndPause.setOnClickListener { DisplayPlayerDataAction(this@LiveCarPlayerFragment).invoke() }
        }
    }

    private fun updateTrackText(track: String?, adStarted: Boolean) {
        binding?.apply {
            // Stored on the progress bar so bindLiveItem skips its progress calculation during the
            // ad.
            progressBar.adPlaying = adStarted
            if (adStarted) {
                // With a null track nothing else changes; otherwise the icon shows pause, the
                // first two slash-separated parts of track fill the on-air format, so A/B gives A
                // and B, and the end time is hidden.
                if (track != null) {
                    buttonPlayAndPause.setImageResource(R.drawable.ic_pause)
                    (activity as AppCompatActivity).apply {
                        val onAirText = String.format(
                            TimeUtils.spainLocale,
                            resources.getString(R.string.playing_live_title),
                            track.split("/")[0],
                            track.split("/")[1]
                        )
                        startTimeTextView.text = onAirText
                        timeTextView.isVisible = false
                    }
                }
            } else {
                // Once the ad is over, the start-time text saved by bindLiveItem returns and the
                // end time is shown again.
                startTimeTextView.text = durationText
                timeTextView.isVisible = true
            }
        }
    }

    private fun updatePlayerState(event: Pair<String, String>) {
        // The animation runs only when the state equals NEW_STATE_PLAYING; every other state cancels it.
        configurePlayerProgressAnimation(event.first == (AudioBroadcastConstants.NEW_STATE_PLAYING))

        // For NEW_STATE_PLAYING_AD the icon is set by updateTrackText, and only when track is non-null.
        if (event.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
            updateTrackText(event.second, true)
        } else {
            // Every non-ad state restores the schedule texts; the icon shows pause only for
            // NEW_STATE_PLAYING and play for any other state.
            updateTrackText(event.second, false)
            val isPlaying = event.first == AudioBroadcastConstants.NEW_STATE_PLAYING
            binding?.buttonPlayAndPause?.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }
        // The button is enabled after every event, ad or not.
        binding?.buttonPlayAndPause?.isEnabled = true
    }

    /**
     * Narrows a schedule to one channel: the first current item whose type equals the channel
     * name, plus the first matching next item, or null when none matches or next is null. With no
     * matching current item it returns null, and the observers skip the update.
     */
    private fun LiveVO.findChannelVo(channel: LiveSignalChannel) = this.current
        .find { live -> live.type == channel.name }?.let { currentChannel ->
            LiveVO(current = listOf(currentChannel), next = this.next?.find { it.type == channel.name }?.let { listOf(it) })
        }

}
