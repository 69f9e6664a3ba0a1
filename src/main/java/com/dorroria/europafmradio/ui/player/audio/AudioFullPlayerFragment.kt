/*
 * Runs the full-screen audio player screen. It wires playback controls, a queue list and a wave
 * progress bar to a shared audio service manager, and keeps them in step with LiveData from that
 * manager and from several presenters. Service events flow into the views: the current audio pair
 * rebuilds the title, toolbar menu, link button and cover, playback-state pairs switch between
 * normal and ad playback UI, and position and remaining events update the time labels. User input
 * flows back through listener objects and presenter calls, such as seeks passed from the progress
 * presenter to the service. The binding exists only between onCreateView and onDestroyView, and a
 * coordinator behavior on the nested scroll view is installed in onViewCreated and onStart and
 * cleared in onStop, so view access goes through the nullable binding.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.europafmradio.extension.applyItemBackground
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.getSleepMillis
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import com.dorroria.europafmradio.ui.dialogs.audiosleep.AudioSleepDialog
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.player.audio.adapter.AudioFullPlayerAdapter
import com.dorroria.europafmradio.ui.player.audio.behavior.AudioFullPlayerBehavior
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideApp
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.getSleepFinished
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.extension.setUpToolbarPaddings
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenter
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl
import com.dorroria.shared.utils.TimeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lifecycle order matters here. onCreateView creates the binding, and onViewCreated builds the
 * adapter and registers observers. onStart swaps in a fresh behavior and refreshes the sleep
 * timer, and onResume attaches the touch and offset listeners and replays the last playback state.
 * onPause and onStop undo the last two steps while isPaused is false.
 */
class AudioFullPlayerFragment : Fragment() {

    /**
     * Non-null only from onCreateView until the end of onDestroyView, so callbacks that arrive
     * after the view is gone find null and do nothing.
     */
    var binding: FragmentAudioFullPlayerBinding? = null

    /**
     * The getter is renamed because the default JVM getter name would clash with the explicit
     * getAudioServiceManager() function declared below.
     */
    @get:JvmName("audioServiceManager")
    val audioServiceManager: AudioServiceManager by inject()
    fun getAudioServiceManager() = audioServiceManager

    /**
     * Delegates made with activityViewModel resolve in the activity's ViewModelStore, so these
     * presenters are shared with other fragments of the same activity. The tooltip Lazy is kept as
     * a field and also backs tooltipPresenter.
     */
    val tooltipPresenterLazy = activityViewModel<TooltipPresenterImpl>()
    val signalLazy: Lazy<TooltipManager> = inject()
    val bottomPlayerPresenter = activityViewModel<BottomPlayerPresenterImpl>()
    private val tooltipPresenter: TooltipPresenter by tooltipPresenterLazy
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    /**
     * Unlike the activity-scoped presenters, this one comes from viewModel and lives in the
     * fragment's own store. It is renamed on the JVM for the same clash as audioServiceManager.
     */
    @get:JvmName("audioFullPlayerPresenter")
    val audioFullPlayerPresenter: AudioFullPlayerPresenter by viewModel<AudioFullPlayerPresenterImpl>()
    fun getAudioFullPlayerPresenter() = audioFullPlayerPresenter
    val audioSleepPresenter: AudioSleepPresenter by activityViewModel<AudioSleepPresenterImpl>()

    /**
     * True once a standalone ad request has started. updateAdVisibility sets it, hideAdView clears
     * it, and onPause and onResume use it to pick the standalone view over the adapter's ad view.
     */
    private var adLoaded = false
    var isInitialized = false
    /**
     * onPause and onStop skip their teardown while this is true; onResume sets it back to false.
     */
    var isPaused = false

    /**
     * Both handlers post to the main thread; progressHandler carries the runnable scheduled one
     * second after each seek.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val progressHandler = Handler(Looper.getMainLooper())

    var isFirstStart = true

    // region listeners

    private val offsetListener: AppBarLayout.OnOffsetChangedListener = DraggableOffsetListener(this)

    /**
     * Added in onResume and removed in onPause, so it only acts while the fragment is resumed.
     */
    private val itemTouchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_MOVE) {
                // On a move gesture, asks the ancestors not to steal the touch stream, so a drag
                // that starts in the list is not taken over by the surrounding scrolling layout.
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false leaves every event to the RecyclerView's own handling; this listener
            // only sets the disallow flag.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // Unused
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // Unused
        }
    }

    // endregion

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentAudioFullPlayerBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Both ad views are torn down while the binding still exists: first the adapter's ad view,
     * then the standalone one through hideAdView, which also resets adLoaded.
     */
    override fun onDestroyView() {
        binding?.let {
            (it.recyclerViewAudioFullPlayer.adapter as? AudioFullPlayerAdapter)?.apply {
                adView?.also { adView -> adView.destroyAdView() }
            }
            hideAdView()
        }
        super.onDestroyView()
        // Cleared after super so that late observer or Glide callbacks see null instead of a
        // detached view.
        binding = null
    }

    override fun onPause() {
        if (!isPaused) {
            binding?.apply {
                appbarAudioFullPlayer.removeOnOffsetChangedListener(offsetListener)
                recyclerViewAudioFullPlayer.removeOnItemTouchListener(itemTouchListener)
                // Exactly one ad view is paused: the adapter's while no standalone request was
                // started, otherwise the standalone view.
                if (!adLoaded) {
                    (recyclerViewAudioFullPlayer.adapter as? AudioFullPlayerAdapter)?.apply {
                        adView?.pause()
                    }
                } else {
                    adViewStandalone.pause()
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reset so the next onPause and onStop run their teardown.
        isPaused = false

        // Re-evaluates the link button from the latest audio pair on the behavior that onStart
        // just installed, since that fresh behavior starts without this state.
        binding?.run {
            // Updating player info
            audioServiceManager.currentAudioLiveData.value?.let { (_, sound) ->
                fullPlayerNestedScroll.apply {
                    val params = layoutParams as CoordinatorLayout.LayoutParams
                    this@AudioFullPlayerFragment.context?.let { ctx ->
                        (params.behavior as? AudioFullPlayerBehavior)?.apply {
                            // Show button depending if it contains media url or not
                            sound.webUrl
                                .let {
                                    // Worked cases: a blank or null webUrl calls hideLinkButton,
                                    // which makes the icon INVISIBLE, and then the also block sets
                                    // it to GONE. A non-blank url with a non-draggable behavior
                                    // still gets the condensed title size from showLinkButton, but
                                    // the icon also ends up GONE.
                                    if (!it.isNullOrBlank()) {
                                        showLinkButton(ctx, it)
                                        true
                                    } else {
                                        hideLinkButton(ctx)
                                        false
                                    }
                                }
                                .also { visible ->
                                    this.binding?.imageViewDetailLinkAudio?.visibility = if (visible && isDraggable) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                    // Inside apply, this.binding is the behavior's binding.
                                    // isButtonVisible records only whether a url exists, whatever
                                    // isDraggable was.
                                    isButtonVisible = visible
                                }
                        }
                    }
                    // Reassigning the same params requests a new layout, so the coordinator picks
                    // up the changed behavior state.
                    layoutParams = params
                }
            }

            // These listener additions pair with the removals in onPause; adding them twice
            // without a pause would register duplicates.
            appbarAudioFullPlayer.addOnOffsetChangedListener(offsetListener)
            recyclerViewAudioFullPlayer.addOnItemTouchListener(itemTouchListener)

            // Mirrors onPause: the standalone view is resumed only once its request has started,
            // otherwise the adapter's ad view is resumed.
            if (!adLoaded) {
                recyclerViewAudioFullPlayer.adapter?.apply {
                    when(this) {
                        is AudioFullPlayerAdapter -> adView?.resume()
                        else -> {}
                    }
                }
            } else {
                adViewStandalone.resume()
            }
        }

        // Replays the last playback state, so the play icon and the ad UI are correct even if the
        // state changed while the fragment was paused.
        audioServiceManager.audioSourceEvent.value?.content?.let {
            handlePlaybackState(it)
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs before the view work, so a sleep end that passed while the fragment was stopped is
        // reset as soon as it becomes visible again.
        updateSleepTimer()

        binding?.let {
            val params = it.fullPlayerNestedScroll.layoutParams as CoordinatorLayout.LayoutParams
            // A new behavior replaces the one set in onViewCreated or the one cleared by the last
            // onStop, and it receives the current binding.
            val behavior = AudioFullPlayerBehavior()
            behavior.binding = binding
            params.behavior = behavior
            it.fullPlayerNestedScroll.layoutParams = params
        }
    }

    override fun onStop() {
        // The behavior's binding is dropped before the behavior is detached, so the behavior holds
        // no views while the fragment is stopped.
        if (!isPaused) {
            binding?.apply {
                fullPlayerNestedScroll.apply {
                    val params = layoutParams as CoordinatorLayout.LayoutParams
                    (params.behavior as? AudioFullPlayerBehavior)?.binding = null
                    params.behavior = null
                    layoutParams = params
                }
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = requireActivity() as MenuHost

        // The provider adds no items and handles no selection. It is bound to viewLifecycleOwner
        // at RESUMED, so it is removed when the fragment pauses or its view is destroyed.
        parent.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding?.apply {

            toolbarAudioFullPlayer.apply {
                setUpToolbarPaddings(activity)
                // Installed before any audio arrives; updatePlayerUi later replaces this listener
                // depending on whether the episode has a link.
                setOnMenuItemClickListener(AudioFullPlayerMenuListener(this@AudioFullPlayerFragment, 0))
                // Seeds the presenter's speed from the service, so the speed observer can show it
                // before the user changes anything.
                audioFullPlayerPresenter.setSpeed(audioServiceManager.playbackSpeed)
            }

            waveProgressViewCustomProgressBar.waveProgressView.apply {
                // The wave view asks the service for its stopped state and the wifi-dialog rule
                // through these references, and a wifi setting change from the view goes to
                // signalPresenter.
                audioStopped = audioServiceManager::isServiceStopped
                notRequiresWifiDialog = audioServiceManager::notRequiresWifiDialog
                updateWifiReproductionSetting = { isEnabled ->
                    signalPresenter.updateReproduceOnWifi(isEnabled)
                }
            }

            val stationLiveData = signalPresenter.mutableSignalLiveData
            // The adapter's first callback plays the queue entry at the given index only when an
            // activity is passed. The second reports whether the latest expand event holds true,
            // and the third reads the current station on every call. pageType is read once, here.
            val adapter = AudioFullPlayerAdapter(
                { index, activity -> activity?.let { AudioServiceManager.updatePlayerFromQueue(audioServiceManager, index, it) } },
                { audioServiceManager.expandLiveData.value?.peekContent() == true },
                { stationLiveData.value },
                audioServiceManager.pageType.value
            )

            recyclerViewAudioFullPlayer.apply {
                // Rows can change height, so the RecyclerView is not told that its size is fixed.
                setHasFixedSize(false)
                this.adapter = adapter
            }

            imageViewDetailBackAudio.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 0))
            imageViewPlayAudio.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 1))
            buttonFragmentPlayerSpeed.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 2))
            buttonFragmentPlayerOptions.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 3))
            imageViewNextAudio.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 4))
            imageViewForwardAudio.setOnClickListener(PlayerClickListener(this@AudioFullPlayerFragment, 5))

            // The dialog goes on the child fragment manager, so it is tied to this fragment.
            buttonFragmentPlayerSleepMode.setClickListener {
                AudioSleepDialog().show(childFragmentManager, "AudioSleepDialog")
            }

            // Add behavior
            val params = fullPlayerNestedScroll.layoutParams as CoordinatorLayout.LayoutParams
            // This first behavior lasts only until onStart installs its own.
            val behavior = AudioFullPlayerBehavior()
            behavior.binding = this
            params.behavior = behavior
            fullPlayerNestedScroll.layoutParams = params

            // Disable dragging
            waveProgressViewCustomProgressBar.setDraggable(false)
        }

        // Observers
        audioSleepPresenter.alarmTime.observe(viewLifecycleOwner, Observer {
            // Any change to the alarm time, the active flag or the alarm visibility reruns the
            // same sleep-timer sync.
            updateSleepTimer()
        })
        audioSleepPresenter.sleepTimerActive.observe(viewLifecycleOwner, Observer {
            updateSleepTimer()
        })
        audioSleepPresenter.alarmVisible.observe(viewLifecycleOwner, Observer {
            updateSleepTimer()
        })
        audioFullPlayerPresenter.seekFailed.observe(viewLifecycleOwner, Observer {
            // After a failed seek, the presenter's speed is re-synced with the service's actual
            // playback speed.
            audioFullPlayerPresenter.setSpeed(audioServiceManager.playbackSpeed)
        })

        // A null pair is ignored, so the last shown audio stays on screen.
        audioServiceManager.currentAudioLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Update player view
                updatePlayerUi(it)
            }
        })

        audioServiceManager.adVisibleEvent.observe(viewLifecycleOwner, Observer {
            // Only a content of exactly true counts as visible; null or false hides the ad.
            updateAdVisibility(it?.content == true)
        })

        tooltipPresenter.closeAllLiveData.observe(viewLifecycleOwner, Observer {
            // Closing all tooltips also triggers a sleep-timer sync.
            updateSleepTimer()
        })
        // The player's tooltips and its page tracking follow the tooltip and expand events.
        tooltipPresenter.closeAllLiveData.observe(viewLifecycleOwner, Observer(AudioFullPlayerObserver7(this)))
        audioServiceManager.expandLiveData.observe(viewLifecycleOwner, Observer(AudioFullPlayerObserver6(this)))

        audioFullPlayerPresenter.speed.observe(viewLifecycleOwner, Observer {
            it?.let(AudioFullPlayerObserver8(this))
        })

        signalPresenter.signalLiveData.observe(viewLifecycleOwner, Observer {
            // Any signal change rebinds every row, because the adapter reads the station through
            // its callback at bind time.
            binding?.recyclerViewAudioFullPlayer?.adapter?.notifyDataSetChanged()
        })

        audioFullPlayerPresenter.progress.observe(viewLifecycleOwner, Observer {
            audioServiceManager.seekAudio(it, activity)
            // The bar follows playback again a second after the seek (a drag stops it following).
            progressHandler.postDelayed(PlayerRunnable(this, 0), 1000L)
        })

        audioServiceManager.progressLiveData.observe(viewLifecycleOwner, Observer(AudioFullPlayerObserver15(this)))

        // The first element of the queue pair becomes the adapter's item list, followed by a full
        // rebind.
        audioServiceManager.nextQueueLiveData.observe(viewLifecycleOwner, Observer {
            (binding?.recyclerViewAudioFullPlayer?.adapter as? AudioFullPlayerAdapter)?.apply { items = it.first; notifyDataSetChanged() }
        })

        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner, Observer {
            // Null events or null content are skipped.
            it?.content?.let { state -> handlePlaybackState(state) }
        })

        audioServiceManager.positionLiveData.observe(viewLifecycleOwner, Observer {
            // The position always reaches the presenter. The label is left alone during an ad
            // because setAdPlaybackUi writes the ad progress there.
            audioFullPlayerPresenter.setPositionMillis(it.peekContent())
            if (!isAdPlaying()) binding?.textViewCurrentPositionAudio?.text = TimeUtils.formatMillisInGmt(it.peekContent(), "HH:mm:ss")
        })

        audioServiceManager.remainingLiveData.observe(viewLifecycleOwner, Observer {
            // With the GMT pattern, 65000 ms formats as 00:01:05 and shows as -00:01:05, while
            // during an ad it shows without the minus sign.
            audioFullPlayerPresenter.setBufferedMillis(it.peekContent())
            val remaining = TimeUtils.formatMillisInGmt(it.peekContent(), "HH:mm:ss")
            binding?.textViewTotalDurationAudio?.text = if (isAdPlaying()) remaining else "-$remaining"
        })

        audioServiceManager.expandLiveData.observe(viewLifecycleOwner, Observer {
            // A true expand event opens the app bar at once, without animation.
            if (it.peekContent()) binding?.appbarAudioFullPlayer?.setExpanded(true, false)
        })

        // Syncs once at setup, without waiting for a presenter change.
        updateSleepTimer()
    }

    /**
     * Called for every non-null current-audio pair. The first element supplies the title and
     * episode link, and the second supplies the web url, duration and cover image.
     */
    fun updatePlayerUi(it: Pair<AudioPlayerVO, BaseAudioVO>) {
        binding?.apply {

            toolbarAudioFullPlayer.apply {
                // The logo is set again on every update.
                setLogo(R.drawable.ic_europafm_logotype_small)

                val episodeLink = it.first.episodeUrl
                // The menu listener is replaced on each update, so it always carries this pair's
                // episode link; without a link the episode item is hidden.
                if (episodeLink != null) {
                    menu.findItem(R.id.menu_item_episode).isVisible = true
                    setOnMenuItemClickListener(MultiActionCallback(0, this@AudioFullPlayerFragment, this, episodeLink, it))
                } else {
                    menu.findItem(R.id.menu_item_episode).isVisible = false
                    setOnMenuItemClickListener(AudioFullPlayerMenuListener(this@AudioFullPlayerFragment, 1))
                }
            }

            // Show button depending if it contains media url or not
            fullPlayerNestedScroll.apply {
                val params = layoutParams as CoordinatorLayout.LayoutParams
                this@AudioFullPlayerFragment.context?.let { ctx ->
                    (params.behavior as? AudioFullPlayerBehavior)?.apply {
                        // Same link-button rule as in onResume: a non-blank url shows the icon
                        // only while the behavior is draggable, and a blank one leaves it GONE.
                        it.second.webUrl
                            .let { url ->
                                if (!url.isNullOrBlank()) {
                                    showLinkButton(ctx, url)
                                    true
                                } else {
                                    hideLinkButton(ctx)
                                    false
                                }
                            }
                            .also { visible ->
                                this.binding?.imageViewDetailLinkAudio?.visibility = if (visible && isDraggable) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                isButtonVisible = visible
                            }
                    }
                }
                layoutParams = params
            }

            // A missing duration reaches the presenter as an empty string, not null.
            audioFullPlayerPresenter.setDuration(it.second.duration.orEmpty())

            // The bar's listener shows the time for the touched percentage and seeks on release.
            waveProgressViewCustomProgressBar.waveProgressViewListener = AudioFullPlayerWaveProgressListener(this, this@AudioFullPlayerFragment)

            // Stored so that refreshTitle can restore it after an ad ends.
            audioFullPlayerPresenter.setRestoreTitle(it.first.title)

            textViewDetailTitleAudio.text = it.first.title
            textViewDetailTitleBackAudio.text = it.first.title

            // The total label is seeded with the remaining time at position 0; remaining events
            // later replace it with a minus-prefixed value.
            textViewTotalDurationAudio.text = TimeUtils.formatMillisInGmt(audioFullPlayerPresenter.getRemainingMillis(0), "HH:mm:ss")

            val glideRequests = GlideApp.with(this@AudioFullPlayerFragment)
            // Without a cover image the cover is faded out and cleared
            val data: Any = it.second.image?.url?.appendCropSuffix(Crop.CROP_16_9_349_620) ?: run {
                animateCoverAlpha(false)
                glideRequests.clear(imageViewCover)
                // Leaves the whole apply block, so no Glide request is made and the faded-out
                // cover stays cleared.
                return@apply
            }

            // The placeholder shows while loading, the error drawable shows on failure, and on
            // both outcomes the listener fades the cover background in.
            glideRequests
                .load(data)
                .placeholder(R.drawable.bg_template_square)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        animateCoverAlpha(true)
                        // Returning false lets Glide still apply the error drawable to the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        animateCoverAlpha(true)
                        return false
                    }

                })
                .error(R.drawable.bg_template_square)
                .into(imageViewCover)
        }
    }

    /**
     * Showing acts only while adVisibleEvent currently holds true.
     */
    fun updateAdVisibility(visible: Boolean) {
        // Cases: visible false calls hideAdView. Visible true with the event holding true shows
        // the ad layout. Visible true while the event no longer holds true does nothing, so a
        // stale show cannot override a later hide.
        if (!visible || isAdPlaying()) {
            if (visible) {
                if (isAdPlaying()) {
                    binding?.apply {
                        // Show only the front title
                        textViewDetailTitleAudio.visibility = View.VISIBLE
                        textViewDetailTitleBackAudio.visibility = View.GONE

                        // Remove toolbar lifting
                        collapsingLayout.apply {
                            (layoutParams as AppBarLayout.LayoutParams).also {
                                // With no scroll flag, the collapsing layout stays fixed while the
                                // ad is shown; hideAdView restores the flags.
                                it.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                                layoutParams = it
                            }
                        }

                        // Hide episode background
                        fullPlayerNestedScroll.setBackgroundResource(0)

                        with(adViewStandalone) {
                            // The tag and adLoaded are both set before loading, so repeated show
                            // events start at most one request until hideAdView clears them.
                            if (tag != true && !adLoaded) {
                                tag = true
                                adLoaded = true

                                // A request is made only when the view reports ad sizes.
                                adSizes?.let {
                                    loadAdRequest(
                                        type = AdTypeEnum.STANDALONE,
                                        adSizes = it,
                                        contentUrl = "https://www.station.example",
                                        radioName = (signalPresenter.mutableSignalLiveData.value as StationVO?)?.name,
                                        pageType = audioServiceManager.pageType.value
                                    )
                                }

                            }
                        }

                    }
                }
            } else {
                // Reached only when visible is false.
                hideAdView()
            }
        }
    }

    /**
     * Reads the ad event's current value instead of a stored flag, so it matches the latest event.
     */
    private fun isAdPlaying(): Boolean {
        return audioServiceManager.adVisibleEvent.value?.content == true
    }

    /**
     * This does nothing when there is no context or no stored sleep time. A future end time is
     * published as a remaining time of at least 1000 ms, so an end 400 ms away shows 1000 ms. A
     * past end time resets the timer while it is still set (the reset itself notifies these
     * observers again).
     */
    private fun updateSleepTimer() {
        context?.getSleepMillis()?.let {
            audioSleepPresenter.apply {
                if (it > System.currentTimeMillis()) {
                    context?.let { ctx ->
                        if (ctx.getSleepFinished("com.dorroria.europafm.SHARED_PREFERENCES")) {
                            activateSleepTimer()
                        }
                    }
                    setSleepTimeMillis(
                        if ((it - System.currentTimeMillis()) > 1000L) (it - System.currentTimeMillis()) else 1000L
                    )
                    publishSleepTime()
                } else if (alarmTime.value != null || sleepTimerActive.value == true) {
                    // Reached only for an end time that has passed, and only while the alarm time
                    // is set or the timer is marked active.
                    resetSleepTimer()
                }
                return@let
            }
        }
    }

    /**
     * first is a broadcast state constant and second holds optional ad info. Ad playback disables
     * the controls and shows ad progress, while every other state restores normal controls and
     * picks the play or pause icon.
     */
    fun handlePlaybackState(state: Pair<String, String?>) {
        with(state) {
            binding?.apply {
                // The bar is told about ad playback before either branch runs, and setAdPlaybackUi
                // then repeats the same value.
                waveProgressViewCustomProgressBar.setAdPlaying(first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD)
                // The play image view is re-enabled for every state, including ad playback.
                imageViewPlayAudio.isEnabled = true
            }
            when(first) {
                AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                    setPlayButtonEnabled(false)
                    // For example, second "15/30" fills the ad time string with 15 and 30.
                    setAdPlaybackUi(second, true)
                }
                else -> {
                    setAdPlaybackUi(second, false)
                    binding?.apply {
                        // Only NEW_STATE_PLAYING shows the pause icon; every other non-ad state
                        // shows play.
                        imageViewPlayAudio.setImageResource(
                            when(first) {
                                AudioBroadcastConstants.NEW_STATE_PLAYING -> R.drawable.ic_player_pause
                                else -> R.drawable.ic_player_play
                            }
                        )
                    }

                    if (
                        first == AudioBroadcastConstants.NEW_STATE_PAUSED ||
                        first == AudioBroadcastConstants.NEW_STATE_STOPPED ||
                        first == AudioBroadcastConstants.NEW_STATE_CLOSED
                    ) {
                        // Of these three states, only NEW_STATE_PAUSED enables the speed button; NEW_STATE_STOPPED and NEW_STATE_CLOSED
                        // disable it.
                        setPlayButtonEnabled(state.first == AudioBroadcastConstants.NEW_STATE_PAUSED)

                        if (state.first == AudioBroadcastConstants.NEW_STATE_STOPPED || state.first == AudioBroadcastConstants.NEW_STATE_CLOSED) {
                            // On stop or close, the presenter's speed is re-synced from the
                            // service.
                            audioFullPlayerPresenter.setSpeed(audioServiceManager.playbackSpeed)
                            val alarmTime = audioSleepPresenter.alarmTime.value
                            // The timer is reset when its time is over or while it is marked as active
                            val sleepExpired = alarmTime != null
                                    && (alarmTime >= 0L || audioSleepPresenter.sleepTimerActive.value == true)
                                    && context?.let { System.currentTimeMillis() >= it.getSleepMillis() } == true
                            // Worked case: an alarm time of 0 with a stored end already in the
                            // past counts as expired and is reset. A null alarm time while the
                            // timer is still active is reset as well. Otherwise the method returns
                            // here.
                            if (!sleepExpired && audioSleepPresenter.sleepTimerActive.value != true) return
                            audioSleepPresenter.resetSleepTimer()
                            // Runs on the UI thread, after the reset.
                            activity?.runOnUiThread(PlayerRunnable(this@AudioFullPlayerFragment, 2))
                        }
                    } else if (first == AudioBroadcastConstants.NEW_STATE_PLAYING) { setPlayButtonEnabled(true) }
                }
            }
        }
    }

    /**
     * The click listener gets the url, and the title switches to the condensed size to make room
     * for the icon.
     */
    private fun showLinkButton(context: Context, url: String) {
        binding?.apply {
            val onClickListener = LinkClickListener(1, this@AudioFullPlayerFragment, url)
            imageViewDetailLinkAudio.run {
                setOnClickListener(onClickListener)
                visibility = View.VISIBLE
            }
            textViewDetailTitleAudio.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_player_detail_title_size_condensed)
            )
        }
    }

    /**
     * INVISIBLE keeps the icon's layout space; the callers may then set it to GONE.
     */
    private fun hideLinkButton(context: Context) {
        binding?.apply {
            imageViewDetailLinkAudio.run {
                setOnClickListener(null)
                visibility = View.INVISIBLE
            }
            textViewDetailTitleAudio.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_player_detail_title_size)
            )
        }
    }

    /**
     * Restores scroll, exit-until-collapsed and snap. The ad view is destroyed only if it was
     * tagged by updateAdVisibility, and clearing the tag and adLoaded allows a later ad to load
     * again.
     */
    private fun hideAdView() {
        binding?.apply {
            // Restore toolbar lifting
            collapsingLayout.apply {
                (layoutParams as AppBarLayout.LayoutParams).also {
                    it.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    layoutParams = it
                }
            }
            with(adViewStandalone) {
                if (tag == true) {
                    // Destroy ad
                    destroyAdView()

                    tag = null
                    adLoaded = false
                }
            }
        }
    }

    /**
     * Despite the name, this acts on the speed button, which is disabled and dimmed to 0.3 alpha.
     */
    private fun setPlayButtonEnabled(enabled: Boolean) {
        binding?.buttonFragmentPlayerSpeed?.run {
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.3f
        }
    }

    /**
     * Enabling turns the behavior's loop prevention on and fades the cover background in, while
     * disabling does both in reverse. Animating from the current alpha avoids a jump when a fade
     * is interrupted.
     */
    fun animateCoverAlpha(enabled: Boolean) {
        binding?.apply {
            val appbar = fullPlayerNestedScroll
            if (enabled) {
                (appbar.layoutParams as CoordinatorLayout.LayoutParams).also {
                    (it.behavior as? AudioFullPlayerBehavior)?.isLoopPreventionEnabled = true
                    appbar.layoutParams = it
                }
                ObjectAnimator.ofFloat(imageViewCoverBackground, "alpha", imageViewCoverBackground.alpha, 1f).start()
            } else {
                (appbar.layoutParams as CoordinatorLayout.LayoutParams).also {
                    (it.behavior as? AudioFullPlayerBehavior)?.isLoopPreventionEnabled = false
                    appbar.layoutParams = it
                }
                ObjectAnimator.ofFloat(imageViewCoverBackground, "alpha", imageViewCoverBackground.alpha, 0f).start()
            }
        }
    }

    /**
     * adPlayback true disables and dims next, forward and speed, and hides the total time. false
     * re-enables them and restores the progress text and title.
     */
    private fun setAdPlaybackUi(aditionalAdInfo: String?, adPlayback: Boolean) {
        setPlayButtonEnabled(!adPlayback)

        val adPlaybackReversed = !adPlayback

        binding?.apply {
            imageViewNextAudio.apply {
                isEnabled = adPlaybackReversed
                isClickable = adPlaybackReversed
            }
            imageViewForwardAudio.apply {
                isEnabled = adPlaybackReversed
                isClickable = adPlaybackReversed
            }
            imageViewNextAudio.alpha = if (adPlaybackReversed) 1f else 0.3f
            imageViewForwardAudio.alpha = if (adPlaybackReversed) 1f else 0.3f
        }

        binding?.apply {
            waveProgressViewCustomProgressBar.setAdPlaying(adPlayback)

            if (adPlayback) {
                imageViewPlayAudio.setImageResource(R.drawable.ic_player_ad_playing)
                // aditionalAdInfo must contain a slash so both split parts exist; "15/30" gives 15
                // and 30.
                if (aditionalAdInfo != null) {
                    textViewCurrentPositionAudio.text =
                        String.format(
                            TimeUtils.TIME_ZONE_UTC,
                            getString(R.string.ad_time_progress),
                            aditionalAdInfo.split("/")[0],
                            aditionalAdInfo.split("/")[1]
                        )
                }
                textViewTotalDurationAudio.visibility = View.INVISIBLE
            } else {
                // Restore progress
                val progress = waveProgressViewCustomProgressBar.waveProgressView.progress
                // The time comes from the bar's current percentage. For example, 50 percent of a
                // 60000 ms duration in the presenter would show 00:00:30.
                textViewCurrentPositionAudio.text =
                    TimeUtils.formatMillisInGmt(
                        audioFullPlayerPresenter.getMillisForPercent(progress),
                        "HH:mm:ss"
                    )
                textViewTotalDurationAudio.visibility = View.VISIBLE
                // Puts back the title stored with setRestoreTitle.
                audioFullPlayerPresenter.refreshTitle()
            }
        }
    }
}

// The names the fragment's extracted listeners and observers give to views of its binding
val FragmentAudioFullPlayerBinding.customProgressBar get() = waveProgressViewCustomProgressBar
val FragmentAudioFullPlayerBinding.waveProgressView get() = waveProgressViewCustomProgressBar.waveProgressView
val FragmentAudioFullPlayerBinding.recyclerView get() = recyclerViewAudioFullPlayer
val FragmentAudioFullPlayerBinding.scrollView get() = fullPlayerNestedScroll
val FragmentAudioFullPlayerBinding.speedButton get() = buttonFragmentPlayerSpeed
val FragmentAudioFullPlayerBinding.statusText get() = textViewDetailTitleAudio
val FragmentAudioFullPlayerBinding.currentTimeText get() = textViewCurrentPositionAudio
/**
 * buttonFragmentPlayerEnableCar resolves to the back image view, and buttonFragmentPlayerLive
 * resolves to the play image view.
 */
val FragmentAudioFullPlayerBinding.buttonFragmentPlayerEnableCar get() = imageViewDetailBackAudio
val FragmentAudioFullPlayerBinding.buttonFragmentPlayerLive get() = imageViewPlayAudio
