/*
 * Drives the collapsed player bar. It swaps in one of four child player fragments, shows the
 * current title and a play/pause/stop icon, and manages a closable banner ad. AudioServiceManager
 * LiveData (playRequested, audioSourceEvent, loadingLiveData, liveVoLiveData,
 * selectedChannelLiveData) feeds observers set up in onViewCreated, which call
 * updatePlaybackState, setTitle and the presenter's restore and layout state; the presenter's
 * LiveData then drives setPlayerVisible, setTitle and setPlayerLayout. The audioSourceEvent
 * observers are removed in onPause and re-attached in onResume, which also replays the last event.
 * adView, adHeight and adPending are shared by loadAdBanner, clearAdBanner and setAdVisibility,
 * and view work goes through binding, which is set in onCreateView and nulled in onDestroyView.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentBottomPlayerBinding
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.dialogs.audiosleep.MultiActionClickListener
import com.dorroria.europafmradio.ui.main.BottomBarHidePresenter
import com.dorroria.europafmradio.ui.main.BottomBarHidePresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.europafmradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

/**
 * Must be hosted as a child of AudioPlayerSheetDialogFragment, because setPlayerLayout casts
 * parentFragment to that type.
 */
class BottomPlayerFragment : Fragment() {
    companion object {}

    /**
     * The drawable shown is not always the iconRes of the value passed: setPlayIcon shows STOP or
     * PAUSE art for PLAY, and PLAY art for STOP and PAUSE. AD_PLAYING and STOP share one drawable.
     */
    enum class BottomPlayerIcon(@DrawableRes val iconRes: Int) {
        PLAY(R.drawable.ic_radio_play), PAUSE(R.drawable.ic_bottom_player_pause), STOP(R.drawable.ic_bottom_player_stop), AD_PLAYING(R.drawable.ic_bottom_player_stop)
    }

    /**
     * The presenters and view models are scoped to the host activity, so their state outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    private val presenter : BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    internal val bottomBarHidePresenter : BottomBarHidePresenter by activityViewModel<BottomBarHidePresenterImpl>()
    internal val signalPresenter : SignalPresenter by activityViewModel<SignalPresenterImpl>()
    internal val audioServiceManager : AudioServiceManager by inject()
    internal val audioPlayerViewModel : AudioPlayerViewModel by activityViewModels()
    /**
     * Last layout applied by setPlayerLayout, or null until the first one is applied;
     * onViewCreated and the liveVo observer only pick a default layout while it is null.
     */
    private var playerLayout: BottomPlayerPresenterImpl.PlayerLayout? = null
    internal var adView  : AdManagerAdView? = null
    internal var binding : FragmentBottomPlayerBinding? = null
    /**
     * Height of the last loaded ad size, stored in the load callback; 0 until an ad loads.
     */
    private var adHeight: Int = 0
    /**
     * Set to true when the user closes the banner, so setAdVisibility(loadAd = true) does not
     * reload it; only the posted request in loadAdBanner sets it back to false.
     */
    private var adPending = false
    /**
     * Delegates to the adHeight property, so reads and writes go straight to the same AdSize
     * height stored in the ad callback.
     */
    internal var adHeightDp by this::adHeight
    internal var isWaitingForAdEnd by this::adPending
    fun getAudioServiceManager() = audioServiceManager

    fun setPlayerVisible(visible: Boolean) {
        binding?.playerContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only the PLAY case uses playing; AD_PLAYING, STOP and PAUSE ignore it.
     */
    fun updatePlaybackState(state: String?, title: String?, playing: Boolean) {
        when (state) {
            // The NEW_STATE_PLAYING_AD state is shown as an ad, with the player hidden and the ad icon. The other
            // states restore the subtitle and map to their icon. States not listed leave the icon
            // unchanged.
            AudioBroadcastConstants.NEW_STATE_PLAYING_AD  -> {
                updateSubtitle(title, true)
                setPlayIcon(BottomPlayerIcon.AD_PLAYING, playing)
            }
            else -> {
                updateSubtitle(title, false)
                // Example: NEW_STATE_PLAYING with playing = true shows the STOP drawable; with
                // playing = false it shows the PAUSE drawable.
                if(state == AudioBroadcastConstants.NEW_STATE_PLAYING){
                    setPlayIcon(BottomPlayerIcon.PLAY, playing)
                }else if(state == AudioBroadcastConstants.NEW_STATE_STOPPED){
                    setPlayIcon(BottomPlayerIcon.STOP, false)
                }else if(state == AudioBroadcastConstants.NEW_STATE_PAUSED){
                    setPlayIcon(BottomPlayerIcon.PAUSE, false)
                }
            }
        }
    }

    /**
     * In the non-ad case the visible state is not set here: the presenter re-emits its restore
     * state, and the observer in onViewCreated then applies that visibility and title.
     */
    fun updateSubtitle(title: String?, isAdPlaying: Boolean) {
        if (isAdPlaying) {
            setPlayerVisible(false)
            // A null title leaves the subtitle unchanged. Otherwise the title is split on "/" and
            // the first two parts fill the two placeholders of the ad subtitle string; for example
            // "1/3" supplies "1" and "3".
            title?.run {
                setTitle(
                    String.format(
                        TimeUtils.spainLocale,
                        getString(R.string.ad_subtitle_playing_ad),
                        split("/")[0],
                        split("/")[1]
                    )
                )
            }
        } else {
            presenter.sendRestoreState()
        }
    }

    /**
     * The tag is the fragment's canonical class name, which showPlayerFragment uses to find an
     * existing instance. Exceptions while building or committing, such as committing after state
     * is saved, are logged and the transaction is dropped.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            var animation = 0
            childFragmentManager.beginTransaction().apply {
                // playerLayout still holds the previous layout here, because setPlayerLayout
                // assigns it only after this call; leaving CAR_LIVE_LAYOUT for FULL_LIVE_LAYOUT
                // therefore still fades. Any other case keeps transition 0, which is TRANSIT_NONE.
                if (fragment is LiveCarPlayerFragment || fragment is AudioCarPlayerFragment || playerLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT || playerLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT) {
                    animation = FragmentTransaction.TRANSIT_FRAGMENT_FADE
                }
                setTransition(animation)
                replace(
                    R.id.fragment_container_player,
                    fragment,
                    fragment.javaClass.canonicalName
                )
                // Lets the new player fragment reach RESUMED, which showPlayerFragment checks to
                // decide whether to replace it again.
                setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                commit()
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    /**
     * A slideOffset of exactly 1f destroys the ad, reports height 0 and returns before anything
     * else runs. Null or any other value goes on to show or hide the container. A reload needs an
     * existing adView, loadAd = true, and a banner the user has not closed.
     */
    fun setAdVisibility(visible: Boolean, loadAd: Boolean = false, slideOffset: Float? = 0f) {
       if (slideOffset == 1f) {
            audioPlayerViewModel.setState(0)
            adView?.let { destroyAdView(it) }
            return
        }
        binding?.adContainer?.apply {
            if(visible){
                visibility = View.VISIBLE
                adView?.resume()
            }else{
                visibility = View.GONE
                adView?.pause()
            }
        }
        binding?.root?.apply {
            invalidate()
        }
        if (adView != null && loadAd && !adPending) {
            // Uses the same argument as onViewCreated; if it is missing, the ad unit and content
            // URL get an empty suffix.
            val currentUrl = arguments?.getString("ARG_CONTENT_URL") ?: ""
            loadAdBanner(currentUrl)
        }
    }

    /**
     * Only PLAY looks at playing: true shows the STOP drawable and false shows PAUSE.
     */
    fun setPlayIcon(icon: BottomPlayerIcon, playing: Boolean) {
        when (icon) {
            BottomPlayerIcon.AD_PLAYING -> binding?.playIcon?.setImageResource(BottomPlayerIcon.AD_PLAYING.iconRes)
            BottomPlayerIcon.PLAY -> {
                if (playing) {
                    binding?.playIcon?.setImageResource(BottomPlayerIcon.STOP.iconRes)
                } else {
                    binding?.playIcon?.setImageResource(BottomPlayerIcon.PAUSE.iconRes)
                }
            }
            BottomPlayerIcon.STOP ,BottomPlayerIcon.PAUSE -> binding?.playIcon?.setImageResource(BottomPlayerIcon.PLAY.iconRes)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBottomPlayerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The ad is destroyed while the view still exists. Nulling binding afterwards makes later
     * calls through binding? do nothing, and loadAdBanner returns early.
     */
    override fun onDestroyView() {
        adView?.let { destroyAdView(it) }
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
        // Removes every audioSourceEvent observer registered with the view lifecycle owner,
        // including each one added by observeSourceEvent.
        audioServiceManager.audioSourceEvent.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // A null loading value counts as not loading.
        observeSourceEvent(audioServiceManager.loadingLiveData.value == true)
        // Replays the last source event, because it may have changed while paused. The title from
        // the current audio is used only when stopped and the state is not NEW_STATE_PLAYING_AD.
        audioServiceManager.audioSourceEvent.value?.let { event ->
            event.content.run {
                audioServiceManager.playRequested.value?.let { playing ->
                    val state = first
                    val title = second
                    updatePlaybackState(state, title, playing)
                    // For the NEW_STATE_PLAYING_AD state the subtitle already carries the ad text, so it is not
                    // overwritten.
                    if (state != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                        audioServiceManager.currentAudioLiveData.value?.run {
                            if (!playing) {
                                // When nothing is playing, the current audio's title is also
                                // stored as the restore title, so later restore emissions keep it.
                                presenter.setRestoreTitle(second.title)
                                setTitle(second.title)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adView?.tag = false
        binding?.apply {
            adView?.setOnClickListener(MultiActionClickListener(2, this@BottomPlayerFragment, this))
            // Turns the signal off and clears the manager's playerState before the click is handed
            // on; activity may be null if the fragment is detached.
            playIcon.setOnClickListener {
                signalPresenter.setSignalOn(false)
                audioServiceManager.playerState = null
                audioServiceManager.handleLivePlayerClick(activity)
            }
            skipButton.setOnClickListener { audioServiceManager.skipAd() }
            stopButton.setOnClickListener { audioServiceManager.stopAd() }
        }
        // Null or true playRequested starts on FULL_LIVE_LAYOUT and false on FULL_AUDIO_LAYOUT. It
        // goes through the presenter, and the getLayoutState observer below applies it.
        if (playerLayout == null) {
            val layout = if(audioServiceManager.playRequested.value == null) {
                BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT
            } else if (audioServiceManager.playRequested.value == true) {
                BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT
            } else {
                BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT
            }

            presenter.setPlayerLayout(layout)
        }
        // The restore state arrives as a (visible, title) pair and overwrites both the container
        // visibility and the subtitle.
        presenter.getRestoreState().observe(viewLifecycleOwner) { (visib, title) ->
            setPlayerVisible(visib)
            setTitle(title)
        }

        audioServiceManager.selectedChannelLiveData.observe(viewLifecycleOwner) {
            // A missing live item gives an empty title, which clears the subtitle on the resend.
            val title = getCurrentLiveItem()?.title ?: ""
            presenter.setRestoreTitle(title)
            presenter.resendRestoreState()
        }

        audioServiceManager.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            observeSourceEvent(isLoading)
        }

        // With playRequested true, the title is refreshed only when the selected channel has a
        // non-blank type. With false, the inner if is skipped and the let still returns Unit, so
        // nothing happens. Only null reaches the run branch.
        audioServiceManager.liveVoLiveData.observe(viewLifecycleOwner) { liveVo ->
            audioServiceManager.playRequested.value?.let { playing ->
                if (playing) {
                    if(audioServiceManager.selectedChannelLiveData.value?.type?.isNotBlank() == true) {
                        getCurrentLiveItem()?.let {
                            presenter.setRestoreTitle(it.title)
                            presenter.resendRestoreState()
                        }
                    }
                    // Applied directly instead of through the presenter, and only while no layout
                    // has been applied yet.
                    playerLayout ?: run {
                        setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
                    }
                }
            } ?: run {
                // In the not-yet-requested case the live item is matched by the selected channel's
                // type, whereas getCurrentLiveItem matches channelLiveData's name.
                val item = audioServiceManager.selectedChannelLiveData.value?.type?.takeIf { it.isNotBlank() }?.let{
                    liveVo?.current?.find{current ->
                        current.type == audioServiceManager.selectedChannelLiveData.value?.type
                    }
                }
                item?.let {
                    presenter.setRestoreTitle(it.title)
                    presenter.resendRestoreState()
                }
                playerLayout ?: run {
                    setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
                }
            }
        }

        // A null request counts as not playing, which hides the player container and stores false
        // as the restore flag.
        audioServiceManager.playRequested.observe(viewLifecycleOwner) { requested -> val playing = requested == true
            presenter.setRestorePlaying(playing)
            setPlayerVisible(playing)
            getCurrentLiveItem()?.let {
                val event = audioServiceManager.audioSourceEvent.value?.content?.first
                // While playRequested holds true, the first branch covers every event except
                // PLAYING and PLAYING_AD and the second covers those two, so the live item's title
                // is set for any event; when it is false or null, neither branch holds.
                if((playing && audioServiceManager.playRequested.value != false &&
                    (event != AudioBroadcastConstants.NEW_STATE_PLAYING && event != AudioBroadcastConstants.NEW_STATE_PLAYING_AD))
                    || (audioServiceManager.playRequested.value ==true && (event == AudioBroadcastConstants.NEW_STATE_PLAYING || event == AudioBroadcastConstants.NEW_STATE_PLAYING_AD))
                    ) {
                    presenter.setRestoreTitle(it.title)
                    setTitle(it.title)
                }
            }
            // Runs after the live-item step, so when not playing the current audio's title wins
            // over any live title.
            audioServiceManager.currentAudioLiveData.value?.run {
                if(!playing) {
                    presenter.setRestoreTitle(second.title)
                    setTitle(second.title)
                }
            }
            // Only the live/audio family changes, and always to the FULL variant: CAR_AUDIO_LAYOUT
            // with playing becomes FULL_LIVE_LAYOUT, and CAR_LIVE_LAYOUT when stopped becomes
            // FULL_AUDIO_LAYOUT.
            if (playing) {
                if (playerLayout == BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT || playerLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT) {
                    presenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
                }
            } else if (playerLayout == BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT || playerLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT) {
                presenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
            }

        }

        // Every presenter.setPlayerLayout call reaches the view only through this observer.
        presenter.getLayoutState().observe(viewLifecycleOwner) { capitulosLayout ->
            setPlayerLayout(capitulosLayout)
        }

        // This first load runs whatever adPending is.
        val currentUrl = arguments?.getString("ARG_CONTENT_URL") ?: ""
        loadAdBanner(currentUrl)
    }
    /**
     * isLoading is captured when the observer is registered, so a change in loading state takes
     * effect only through the new observer added by the loadingLiveData observer. While loading,
     * the icon is disabled and hidden and the bar is visible. During an ad the bar is hidden and
     * the icon visible, though it stays disabled if loading.
     */
    private fun observeSourceEvent(isLoading: Boolean) {
        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner) {
            it?.content?.let { (state, title) ->
                audioServiceManager.playRequested.value?.let { playing ->
                    updatePlaybackState(state, title, playing)
                }
                binding?.apply {
                    playIcon.isEnabled = !isLoading
                    if(state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD){
                        loadingBar.visibility = View.INVISIBLE
                        playIcon.visibility = View.VISIBLE
                    }else {
                        if (isLoading) playIcon.visibility = View.INVISIBLE else playIcon.visibility = View.VISIBLE
                        loadingBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    internal fun loadAdBanner(currentUrl: String) {
        Timber.i("contentUrl para adRequest: $currentUrl")
        // With no view there is nothing to attach the banner to, so nothing is created or
        // requested.
        val context = binding?.root?.context ?: return
        binding?.adContainer?.apply {
            // Destruimos el anterior por si ya habia uno
            clearAdBanner()
            // Eliminamos cualquier AdManagerAdView inflada en el layout anteriormente
            removeAllViews()
            // Creamos por codigo uno nuevo limpio
            val newAdView = AdManagerAdView(context).apply {
                setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.FLUID)
                adUnitId = "/0000000/ad-unit-placeholder$currentUrl" // AdUnitId = unidad base + currentUrl
                id = View.generateViewId()
                setBackgroundColor(ContextCompat.getColor(context, R.color.brand_dark_gray))
            }
            adView = newAdView
            // y lo añadimos al adContainer. Hasta este momento no se ha vuelto a requestar el banner
            addView(newAdView)

            // Una vez se ha instalado el nuevo adView, postear la petición de ad para que sea a donde pertenezca
            this@BottomPlayerFragment.adView?.post {
                adView?.adSizes?.let { sizes ->
                    adPending = false // Observa si hay una petición pendiente si no, no dejaría lanzar otra petición
                    adView?.loadAdRequest(
                        type = AdTypeEnum.FLOOR_AD,
                        adSizes = sizes,
                        contentUrl = "https://www.radio.example$currentUrl",
                        radioName = (signalPresenter.signalLiveData.value as StationVO?)?.name,
                        pageType = audioServiceManager.pageType.pageName
                    ) {
                        // A height above 0 shows the container and adds the close button.
                        // Otherwise the visibility is left as it was and only that height is
                        // reported. The view model receives the height in both cases.
                        adView?.adSize?.let { adSize ->
                            val height = adSize.height
                            adHeight = height
                            if (height > 0) {
                                this@apply.visibility = View.VISIBLE
                                adView?.visibility = View.VISIBLE
                                // Al cerrar el banner no se vuelve a pedir otro hasta la siguiente carga
                                val onClose = {
                                    adPending = true
                                    if (binding != null) clearAdBanner()
                                }
                                // Botón para cerrar el banner en la esquina superior
                                val closeButton = ImageView(this@apply.context).apply {
                                    id = View.generateViewId()
                                    setImageResource(R.drawable.ic_close_ad_banner)
                                    // The button has a fixed square size and sits in the top end
                                    // corner of the ad container, which is used here as a
                                    // FrameLayout.
                                    layoutParams = FrameLayout.LayoutParams(
                                        resources.getDimensionPixelSize(R.dimen.close_ad_banner_size),
                                        resources.getDimensionPixelSize(R.dimen.close_ad_banner_size)
                                    ).apply {
                                        gravity = Gravity.TOP or Gravity.END
                                        marginEnd = resources.getDimensionPixelSize(R.dimen.close_ad_banner_margin)
                                        topMargin = resources.getDimensionPixelSize(R.dimen.close_ad_banner_margin)
                                    }
                                    scaleType = ImageView.ScaleType.CENTER
                                    isClickable = true
                                    isFocusable = true
                                    setOnClickListener { onClose() }
                                }
                                this@apply.addView(closeButton)
                            }
                            audioPlayerViewModel.setState(height)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides and pauses through setAdVisibility with the default offset 0f and loadAd false, so no
     * reload is triggered. The adView field keeps pointing at the destroyed view rather than being
     * nulled.
     */
    internal fun clearAdBanner() {
        setAdVisibility(visible = false)
        audioPlayerViewModel.setState(0)
        adView?.let { destroyAdView(it) }
    }

    /**
     * Matches by class name, using the last match. Example: if a resumed LiveFullPlayerFragment is
     * already shown, a new LiveFullPlayerFragment is not committed and the instance passed in is
     * discarded.
     */
    fun showPlayerFragment(fragment: Fragment) {
        val list = childFragmentManager.fragments
        val foundFragment = list.lastOrNull { fragment.javaClass.canonicalName == it.javaClass.canonicalName }
        // If fragment is missing or inactive, replace, else do nothing
        if (foundFragment == null || !foundFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            replaceFragment(fragment)
        }
    }

    /**
     * Selecting the TextView lets it scroll if its layout uses marquee ellipsizing.
     */
    fun setTitle(title: String) {
        binding?.subtitleText?.apply {
            isSelected = true
            text = title
        }
    }

    /**
     * Dragging the sheet is allowed only for the two FULL layouts; CAR layouts lock it. The cast
     * fails with ClassCastException if the parent is another fragment type.
     */
    fun setPlayerLayout(playerLayoutPosition: BottomPlayerPresenterImpl.PlayerLayout) {
        when (playerLayoutPosition) {
            BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT -> {
                showPlayerFragment(LiveFullPlayerFragment())
            }
            BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT -> {
                showPlayerFragment(AudioFullPlayerFragment())
            }
            BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT -> {
                showPlayerFragment(LiveCarPlayerFragment())
            }
            BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT -> {
                showPlayerFragment(AudioCarPlayerFragment())
            }
        }
        playerLayout = playerLayoutPosition
        (parentFragment as AudioPlayerSheetDialogFragment).bottomSheetBehavior?.apply {
            isDraggable = playerLayout == BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT || playerLayout == BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT
        }
    }

    /**
     * Returns null when there is no liveVo, no current list, or no item whose type equals the
     * channel's name.
     */
    fun getCurrentLiveItem() : LiveItemVO? = audioServiceManager.liveVoLiveData.value?.current?.find {
        it.type == audioServiceManager.channelLiveData.value?.name
    }
}
