/*
 * Runs the car-mode audio player screen. It binds the layout, connects the toolbar and play/pause
 * button to click listeners, and observes the service manager and presenter LiveData to update the
 * title, time labels, seek bar and button image. Status events from audioSourceEvent switch the
 * screen in and out of ad mode through updateNowPlaying. Seek bar changes come back through
 * fullPlayerPresenter.progress into seekAudio. The time pattern is picked from each track's
 * duration and used for the position and remaining labels.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentAudioCarPlayerBinding
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.extension.setKeepScreenOn
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioCarPlayerFragment :
    Fragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through a safe
     * call.
     */
    private var bindingLayout: FragmentAudioCarPlayerBinding? = null

    val audioServiceManager: AudioServiceManager by inject()
    private val fullPlayerPresenter: AudioFullPlayerPresenter by activityViewModel<AudioFullPlayerPresenterImpl>()
    /**
     * Held as the Lazy itself rather than delegated with by, so callers read it through value.
     */
    val bottomPlayerPresenter = activityViewModel<BottomPlayerPresenterImpl>()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    /**
     * Replaced with the first element of each pair from nextQueueLiveData.
     */
    private var items : List<*> = emptyList<Any>()
    private var menuProvider: MenuProvider? = null
    /**
     * Pattern for the position and remaining labels, reassigned on each current-audio update.
     */
    private var timeFormat = "HH:mm:ss"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_audio_car_player, container, false)
        bindingLayout = FragmentAudioCarPlayerBinding.bind(view)
        return bindingLayout?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingLayout = null
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()
        // Screen keep-on is tied to the resumed state: turned off here and back on in onResume.
        setKeepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        setKeepScreenOn(true)
    }


    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()

        // Setup menu
        menuProvider?.let { (requireActivity() as MenuHost).removeMenuProvider(it) }
        // Any earlier provider is removed first so repeated onStart calls do not stack providers.
        // This one empties the toolbar menu, and it is bound to the view lifecycle at RESUMED so
        // it drops out when the view goes away.
        val provider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear() // Remove all options in the toolbar
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Every selected item, whatever its id, switches the bottom player to the full
                // audio layout.
                bottomPlayerPresenter.value.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
                return true
            }

            override fun onPrepareMenu(menu: Menu) = Unit
            override fun onMenuClosed(menu: Menu) = Unit
        }
        menuProvider = provider
        (requireActivity() as MenuHost).addMenuProvider(provider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingLayout?.let { binding ->
            (activity as? AppCompatActivity)?.let { activity ->
                // Set toolbar title
                val toolbar = binding.toolbar
                activity.setSupportActionBar(toolbar)
                toolbar.setNavigationOnClickListener(AudioFullPlayerClickListener(this@AudioCarPlayerFragment, 6))

                val title = activity.getString(R.string.audio_layout_title)
                activity.setActionBarTitle(title)

            }

            fullPlayerPresenter.trackCarModeView()
            // The play/pause button gets its own listener built with the binding, separate from
            // the toolbar navigation listener.
            val clickListener = AudioPlayerClickListener(0, binding, this@AudioCarPlayerFragment)

            binding.btnPlayOrPause.setOnClickListener(clickListener)
        }

        // The status bar view is added only if a drawable can be resolved from this color
        // resource.
        ContextCompat.getDrawable(requireContext(),R.color.background_navbar)?.let {
            addStatusBarView(it)
        }

        audioServiceManager.currentAudioLiveData.observe(
            viewLifecycleOwner
        ) {
            fullPlayerPresenter.setDuration(it.first.duration.toString())
            fullPlayerPresenter.setRestoreTitle(it.first.title)
            bindingLayout?.trackTitle?.text = it.first.title
            // Duration 4000 gives "HH:mm:ss" and 1800 gives "mm:ss". The new pattern applies to
            // the position and remaining events that arrive after this update.
            timeFormat = if(it.first.duration > 3600) "HH:mm:ss" else "mm:ss"
        }

        // Seek on progress bar changed
        fullPlayerPresenter.progress.observe(viewLifecycleOwner) {
            // Each progress value the presenter emits is sent to the service as a seek.
            audioServiceManager.seekAudio(newPosition = it, activity = activity)
        }

        audioServiceManager.nextQueueLiveData.observe(viewLifecycleOwner){
            items = it.first
        }

        // The pair holds the status first and, during ads, the ad timer text second. Any event
        // re-enables the play/pause button and sets the seek bar's ad flag before the labels are
        // updated.
        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner) { stringEvent ->
            stringEvent?.content?.let { statusStringPair ->
                bindingLayout?.let {
                    it.audioPlayerSeekBar.setAdPlaying(statusStringPair.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD)
                    it.btnPlayOrPause.isEnabled = true
                }

                if (statusStringPair.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                    updateNowPlaying(statusStringPair.second as String?, true)
                } else {
                    updateNowPlaying(null, false)

                    // Outside ads, the button shows pause only when the status equals NEW_STATE_PLAYING; every
                    // other status shows play.
                    val isPlaying = statusStringPair.first == AudioBroadcastConstants.NEW_STATE_PLAYING
                    bindingLayout?.btnPlayOrPause?.let { currentPlayBtn ->
                        currentPlayBtn.setImageResource(if (isPlaying) R.drawable.player_pause_btn else R.drawable.player_play_btn)
                    }
                }
            }
        }

        // Each position event is consumed once. The label is skipped while an ad plays, so the ad
        // timer text set by updateNowPlaying stays visible.
        audioServiceManager.getAudioPositionLiveData().observe(viewLifecycleOwner) { longEvent ->
            longEvent.getContentIfNotHandled()?.let { position ->
                bindingLayout?.let {
                    if (it.audioPlayerSeekBar != null && !it.audioPlayerSeekBar.adPlaying) {
                        it.timeAudioPlayer.text = TimeUtils.formatMillisInGmt(position,formatPattern = timeFormat)
                    }
                }
            }
        }

        // Remaining time is written even during ads, but the duration view is hidden then.
        audioServiceManager.getAudioRemainingLiveData().observe(viewLifecycleOwner) { longEvent ->
            longEvent?.getContentIfNotHandled()?.let { remaining ->
                bindingLayout?.let {
                    it.audioDurationAudioPlayer.text = TimeUtils.formatMillisInGmt(remaining,formatPattern = timeFormat)
                }
            }
        }

        audioServiceManager.getAudioProgressLiveData().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { progress ->
                bindingLayout?.let {layout ->
                    layout.audioPlayerSeekBar?.let {
                        // During an ad the wave progress is held at 0 instead of the reported
                        // value.
                        it.waveProgressView.progress = if (it.adPlaying) 0 else progress
                    }
                }
            }
        }
        // Presenter titles also write trackTitle, so whichever source emits last wins over the
        // current-audio title.
        fullPlayerPresenter.title.observe(viewLifecycleOwner){ title ->
            bindingLayout?.trackTitle?.text = title
        }
    }


    /**
     * Ad mode shows the ad play image and fills the time label from nowPlaying, split on "/". For
     * example, "10/30" passes "10" and "30" to the ad timer format. nowPlaying needs at least one
     * "/" for index 1 to exist. The duration view is hidden only when nowPlaying is non-null.
     */
    private fun updateNowPlaying(nowPlaying: String?, adPlaying: Boolean) {
        bindingLayout?.let {
            it.audioPlayerSeekBar.setAdPlaying(adPlaying)
            val durationView = it.audioDurationAudioPlayer
            val textView = it.timeAudioPlayer
            if (adPlaying) {
                // Set ad mode
                it.btnPlayOrPause.setImageResource(R.drawable.player_ad_play_btn)
                nowPlaying?.let{
                    textView.text = String.format(
                        TimeUtils.locale,
                        resources.getString(R.string.ad_timer_header),
                        nowPlaying.split("/")[0],
                        nowPlaying.split("/")[1]
                    )
                    durationView.visibility = View.GONE
                }
            } else {
                // Leaving ad mode restores the on-air header and duration view and asks the
                // presenter to refresh the title.
                textView?.text = resources.getString(R.string.on_air_header)
                durationView?.visibility = View.VISIBLE
                fullPlayerPresenter.refreshTitle()
            }
        }
    }
}

// The name the car player's click listener gives to the play button of its binding
val FragmentAudioCarPlayerBinding.playButton get() = btnPlayOrPause
