/*
 * The home screen fragment builds a live radio header and a scrolling news list, and wires its
 * presenters and the audio service manager together through LiveData observers registered in
 * onViewCreated. The header is swapped by inflateContent according to the live signal.
 * bindLiveItem then looks up the header's views again, so the nullable view fields refer to the
 * current header. onResume and onPause attach and detach the scroll listener, ad pause and resume,
 * and refresh enablement, while onStart and onStop do the same for the touch listener. Many
 * observers are separate handler objects that receive the fragment and use its public fields and
 * getters. Shared state includes isRatingPending, lastLiveItem, statusChangeLiveData,
 * lifecycleOwnerWrapper and binding, which is non-null only between onCreateView and
 * onDestroyView.
 */
package com.dorroria.europafmradio.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.Observer
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentHomeBinding
import com.dorroria.europafmradio.extension.configureStatusBar
import com.dorroria.europafmradio.extension.getInitRatingMillisBoxed
import com.dorroria.europafmradio.ui.customview.ripplebackground.RippleBackground
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.shared.androidauto.AutoConnectionDetector
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.applyStatusBarMargin
import com.dorroria.shared.extension.setStatusBarBackground
import com.dorroria.shared.extension.toCroppedUrl
import com.dorroria.shared.ui.base.UpdateStationContract
import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class HomeFragment : Fragment(),
        UpdateStationContract, MainTrackeableFragment {
    /**
     * Koin's viewModel scopes homePresenter and newsSectionPresenter to this fragment. The
     * activityViewModel presenters below are shared with the hosting activity and anything else
     * that requests them from it.
     */
    internal val homePresenter: HomePresenter by viewModel<HomePresenterImpl>()
    val newsSectionPresenter: NewsSectionPresenter by viewModel<NewsSectionPresenterImpl>()
    private val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    internal val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    val sharedViewModel: TooltipPresenter by activityViewModel<TooltipPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()

    /**
     * Koin's inject resolves lazily, so the manager and the detector are fetched on first access.
     */
    internal val audioServiceManager by inject<AudioServiceManager>()
    private val autoConnectionDetector: AutoConnectionDetector by inject()

    var isScrolling = false

    /**
     * Found in bindLiveItem and started there only if it is not already rippling. inflateContent
     * stops it before the header that holds it is replaced.
     */
    private var rippleBackground: RippleBackground? = null
    var primaryButton: Button? = null
    var secondaryButton: Button? = null
    private var titleView: TextView? = null
    var secondaryLabel: TextView? = null
    private var subtitleView: TextView? = null
    private var coverImage: ImageView? = null
    private var loadingProgress: ProgressBar? = null
    var secondaryProgress: ProgressBar? = null
    var toolbar: Toolbar? = null
    /**
     * Set by playRequestedObserver and cleared by sendLiveRatingOnRequested, so each play request
     * yields at most one HEADER_LIVE_PLAY event.
     */
    var isRatingPending = false

    /**
     * Snapshot taken in onPause. onResume rebinds the header only when the current live item
     * differs from it by equals, so an unchanged item is neither rebound nor posted expanded.
     */
    private var lastLiveItem: LiveItemVO? = null

    /**
     * Kept so that observeStatusChange can detach the previous mediator before building a new one,
     * leaving one mediator driving the header.
     */
    private var statusChangeLiveData: MediatorLiveData<Pair<*, *>>? = null

    /**
     * Only an exact true marks a rating as pending. False or null leave the flag as it is, because
     * clearing it is sendLiveRatingOnRequested's job.
     */
    private val playRequestedObserver = Observer<Boolean?> { isRequested ->
        if (isRequested == true) isRatingPending = true
    }

    /**
     * Set in onCreateView only after all three required children are found, and nulled in
     * onDestroyView. Code that runs outside that window sees null and skips its work.
     */
    var binding: FragmentHomeBinding? = null

    /**
     * PLAY maps to the station_play text with the pause icon, and STOP maps to station_stop with
     * the play icon.
     */
    enum class HeaderStates {
        PLAY, STOP
    }

    /**
     * These properties return the same delegated instances as the fields. The scroll listener
     * reads newsSectionPresenterProperty.
     */
    val homePresenterProperty
        get() = homePresenter

    val audioServiceManagerProperty
        get() = audioServiceManager

    val autoConnectionDetectorProperty
        get() = autoConnectionDetector

    val newsSectionPresenterProperty
        get() = newsSectionPresenter

    /** Getter forms the lambda classes of this screen call. */
    fun getHomePresenter() = homePresenter
    fun getAudioServiceManager() = audioServiceManager
    fun getSignalPresenter() = signalPresenter
    fun getAutoViewModel() = autoConnectionDetector
    /**
     * These are public wrappers around the private hasLiveChannel and showLiveHeader.
     */
    fun containsChannel(channel: AudioServiceManager.LiveSignalChannel, liveVo: LiveVO) = hasLiveChannel(channel, liveVo)
    fun updateLiveSignal(hasNationalEvent: Boolean, liveVo: LiveVO) = showLiveHeader(hasNationalEvent, liveVo)

    /**
     * Created on onViewCreated for that view and dropped in onDestroyView. The liveVo and liveItem
     * observers register against it instead of viewLifecycleOwner.
     */
    private var lifecycleOwnerWrapper : LifecycleOwnerWrapper? = null

    /**
     * The loading indicator of the channel that plays (channelLiveData) follows isVisible; the
     * other one is cleared.
     */
    fun observeProgressLoading(isVisible: Boolean) {
        // An observer added here stays until the view lifecycle is destroyed. If channelLiveData
        // already holds a value, that value is delivered as soon as the owner is active.
        audioServiceManager.channelLiveData
                .observe(viewLifecycleOwner, Observer(LiveStatusLoadingHandler(this, isVisible)))
    }

    /**
     * Matches by enum name. For example, NATIONAL_EVENT matches an entry whose type is
     * "NATIONAL_EVENT". An empty current list gives false.
     */
    private fun hasLiveChannel(channel: AudioServiceManager.LiveSignalChannel, liveVo: LiveVO): Boolean =
        liveVo.current.any { it.type == channel.name }

    // A national event brings its own header layout and signal next to the regular live one.
    private fun showLiveHeader(hasNationalEvent: Boolean, liveVo: LiveVO) {
        // The two branches inflate different header layouts. LIVE is always loaded first, and
        // NATIONAL_EVENT is loaded only for a national event.
        if (hasNationalEvent) {
            inflateContent(2131558621)
            homePresenter.loadLiveSignal(AudioServiceManager.LiveSignalChannel.LIVE, liveVo)
            homePresenter.loadLiveSignal(AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, liveVo)
        } else {
            inflateContent(2131558622)
            homePresenter.loadLiveSignal(AudioServiceManager.LiveSignalChannel.LIVE, liveVo)
        }
    }

    /**
     * The last audio broadcast event and the play request are merged into one pair, and the header
     * follows the broadcast state (ObserveStatusChangeHandler).
     */
    fun observeStatusChange() {
        // After losing its only observer, the old mediator becomes inactive and stops listening to
        // its sources, so only the new pair drives the header.
        statusChangeLiveData?.removeObservers(viewLifecycleOwner)
        statusChangeLiveData = MediatorLiveData<Pair<*, *>>().apply {
            // Both source handlers receive the mediator and the fragment. The merged value reaches
            // ObserveStatusChangeHandler through the observe call below.
            addSource(audioServiceManager.audioSourceEvent, Observer(ObserveStatusEventHandler(this, this@HomeFragment)))
            addSource(audioServiceManager.playRequested, Observer(ObserveStatusPlayerHandler(this, this@HomeFragment)))
        }.also { it.observe(viewLifecycleOwner, Observer(ObserveStatusChangeHandler(this))) }
    }

    /**
     * The else branch covers STOP.
     */
    fun getHeaderText(states: HeaderStates) = when (states) {
        HeaderStates.PLAY -> resources.getString(R.string.station_play)
        else -> resources.getString(R.string.station_stop)
    }

    fun bindLiveItem(live: LiveItemVO) {
        // Without a view, no lookup or binding happens. The click listener at the end is still set
        // on whatever primaryButton was found last, if any.
        view?.let { view ->

            rippleBackground = view.findViewById(R.id.loadingBackground)

            // Starting the ripple shows every ripple, starts the animator set and raises
            // isRippling. A second call while it is rippling changes nothing.
            rippleBackground?.let { it ->
                if (!it.isRippling) {
                    it.ripples.forEach { ripple -> ripple.visibility = View.VISIBLE }
                    it.animatorSet?.start()
                    it.isRippling = true
                }
            }

            // The views are looked up again on every call because inflateContent may have replaced
            // the header, which leaves earlier references pointing at detached views.
            primaryButton = view.findViewById(R.id.button_primary)
            titleView = view.findViewById(R.id.headerTitle)
            subtitleView = view.findViewById(R.id.headerSubtitle)
            coverImage = view.findViewById(R.id.circular_voice_program_image)
            loadingProgress = view.findViewById(R.id.radioLoading)
            toolbar = view.findViewById(R.id.toolbar)
            titleView?.text = live.title
            // Uses the first presenter, or an empty string when the presenters list is empty.
            subtitleView?.text = live.presenters.getOrNull(0) ?: ""
            // A null image or URL hands Glide a null model, which shows the error drawable (the
            // same placeholder). DiskCacheStrategy.DATA caches the fetched source data, not the
            // centre-cropped result.
            coverImage?.let {
                (Glide.with(it) as GlideRequests)
                    .load(
                        live.image?.url?.toCroppedUrl(Crop.CROP_MINIATURE_123_168)
                    )
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(it)

            }

            // The status observer and the toolbar setup run again against the views just found.
            observeStatusChange()
            setupToolbar()
        }

        primaryButton?.setOnClickListener(HomeClickListener(this, 0))
    }

    fun getHeaderIcon(states: HeaderStates) = when (states) {
        HeaderStates.PLAY -> R.drawable.thumb_pause
        else -> R.drawable.thumb_play
    }

    fun setupToolbar() {
        // Returns early when bindLiveItem has not yet found a toolbar, or when there is no view.
        if (view == null || toolbar == null) return

        toolbar!!.setLogo(R.drawable.europa_fm_logo)
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.show()

        // The status bar margin is applied only while the toolbar's y is exactly 0F. Any other y
        // skips it.
        if (toolbar?.y == 0F) {
            toolbar!!.applyStatusBarMargin(activity)
        }
    }

    private fun inflateContent(@LayoutRes contentId: Int) {
        // Without a binding, nothing is swapped and the ripple is left as it is.
        binding?.appBar?.let { container ->
            rippleBackground?.let { it ->
                if (it.isRippling) {
                    // Ending the animation and clearing isRippling lets the next bindLiveItem
                    // start the ripple of the new header.
                    it.animatorSet?.end()
                    it.isRippling = false
                }
            }
            (container.getChildAt(0)?.parent as? ViewGroup)
                ?.removeView(container.getChildAt(0))
            // The first child was removed just above through its own parent. Inflating with
            // attachToRoot false returns the new layout itself, which addView appends to the app
            // bar.
            container.addView(
                layoutInflater.inflate(contentId, container, false)
            )
            (container.getChildAt(0)?.parent as? ViewGroup)
                ?.invalidate()
        }
    }

    /**
     * While loading, the button is disabled and its text and icon are cleared. When loading ends,
     * the button is re-enabled and the spinner hidden, but the text and icon are restored only by
     * resetHeaderToStop and the header state handlers.
     */
    fun updatePlayLoading(isVisible: Boolean) {
        primaryButton?.isEnabled = !isVisible

        loadingProgress?.visibility = if (isVisible) {
            primaryButton?.text = ""
            primaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Same as updatePlayLoading for the secondary button, except that its text is never cleared.
     */
    fun updateSecondaryLoading(isVisible: Boolean) {
        secondaryButton?.isEnabled = !isVisible
        secondaryProgress?.visibility = if (isVisible) {
            secondaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Called from the liveVo observer (enabled when liveVo is non-null) and the loading observer
     * (disabled while loading is true). Whichever delivers last wins.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        primaryButton?.isEnabled = isEnabled
        secondaryButton?.isEnabled = isEnabled
    }

    /**
     * The order matters: reset to STOP, re-enable the controls, then possibly send the rating. The
     * state for item is applied only when channelLiveData has a value, to the button of the channel
     * that plays (HomeHeaderStatesUpdate).
     */
    fun updateHomeHeaderStates(item: HeaderStates) {
        resetHeaderToStop()
        setControlsEnabled(true)

        sendLiveRatingOnRequested(item)

        audioServiceManager.channelLiveData
                .observe(viewLifecycleOwner, Observer(HomeHeaderStatesUpdate(this, item)))
    }

    private fun sendLiveRatingOnRequested(item: HeaderStates) {
        // All three conditions must hold: the state is PLAY, a rating is pending, and
        // playRequested is exactly true. A null playRequested counts as not requested.
        if (item == HeaderStates.PLAY && isRatingPending &&
                audioServiceManager.playRequested.value == true
        ) {
            // The event is saved only with a context and when selectedChannelLiveData holds a
            // LiveItemVO.
            context?.let { context ->
                (audioServiceManager.selectedChannelLiveData.value as? LiveItemVO)
                    ?.let { liveItem ->
                        ratingPresenter.saveRatingEvent(
                            context.getInitRatingMillisBoxed(),
                            RatingEventVO(
                                RatingEventsEnum.HEADER_LIVE_PLAY,
                                System.currentTimeMillis(),
                                System.currentTimeMillis().toString(),
                                null
                            ),
                            null
                        )
                    }
            }
            // Cleared even when nothing was saved, for example when detached or when the selection
            // is not a LiveItemVO, so that request never produces a rating.
            isRatingPending = false
        }
    }

    /**
     * Both buttons get the STOP (play) icon at the end position, but only the primary button gets
     * text.
     */
    fun resetHeaderToStop() {
        primaryButton?.text = getHeaderText(HeaderStates.STOP)
        primaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getHeaderIcon(HeaderStates.STOP),
                0
        )
        secondaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getHeaderIcon(HeaderStates.STOP),
                0
        )
    }

    /**
     * Acts only when the connection state is exactly false. True, or null before any value
     * arrives, leaves the news loading state unchanged.
     */
    override fun setTrackingEnabled(isEnabled: Boolean) {
        if (autoConnectionDetector.connectionState.value == false) {
            newsSectionPresenter.setLoading(isEnabled)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The three required children are checked in order, and missingId always names the first
        // one absent. For example, with an app bar but no swipe_refresh_layout, the exception
        // names swipe_refresh_layout.
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        var missingId = R.id.app_bar
        val appBar: AppBarLayout? = ViewBindings.findChildViewById(root, R.id.app_bar)
        if (appBar != null) {
            missingId = R.id.swipe_refresh_layout
            val refresh: CustomSwipeToRefresh? = ViewBindings.findChildViewById(root, R.id.swipe_refresh_layout)
            if (refresh != null) {
                missingId = R.id.recycler_view
                val list: RecyclerView? = ViewBindings.findChildViewById(root, R.id.recycler_view)
                if (list != null) {
                    // Binding happens only after app_bar, swipe_refresh_layout and recycler_view
                    // are all found.
                    binding = FragmentHomeBinding.bind(root)
                    return root
                }
            }
        }
        val missingName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    /**
     * Ads are destroyed while the binding still exists. The detector started in onViewCreated is
     * stopped, and the references are dropped after super.
     */
    override fun onDestroyView() {
        (binding?.recyclerView?.adapter as? HomeNewsAdapter)?.destroyAds()
        autoConnectionDetector.stopListening()
        super.onDestroyView()
        // Cleared so that the next onViewCreated wraps the new viewLifecycleOwner instead of the
        // destroyed one.
        lifecycleOwnerWrapper = null
        binding = null
    }

    override fun onPause() {
        // Saved first, so onResume can tell whether the live item changed while paused.
        lastLiveItem = homePresenter.liveItemLiveData.value

        binding?.run {

            with(binding!!.recyclerView) {
                // Removed here and re-added in onResume, so scrolling cannot trigger paging while
                // paused and the listener is registered once per resume.
                removeOnScrollListener(scrollListener)
                (adapter as? HomeNewsAdapter)
                ?.apply {
                    pauseAds()
                }
            }

            // Pull to refresh stays disabled while paused and is enabled again in onResume.
            swipeRefreshLayout.isEnabled = false
        }

        // The page type is OTHER_PAGE while paused and HOME_PAGE again at the end of onResume.
        audioServiceManager.pageType = ImaPageTypesEnum.OTHER_PAGE
        super.onPause()
    }

    override fun onResume() {

        super.onResume()

        // Clears any home loading state left from before the pause.
        homePresenter.setLoading(false)

        // LiveData ignores a repeat observe with the same observer and owner, so repeated resumes
        // do not stack playRequestedObserver.
        audioServiceManager.playRequested
                .observe(viewLifecycleOwner, playRequestedObserver)

        binding?.run {
            with(recyclerView) {
                (adapter as? HomeNewsAdapter)?.apply {

                    resumeAds()

                    // With a lastAudioId, each Loadable item is flagged loading exactly when its
                    // id equals it. For example, with ids 5 and 7 and lastId 7, only 7 is flagged.
                    // Without one, the flags stay untouched.
                    audioServiceManager.lastAudioId?.let { lastId ->

                        items
                            .filterIsInstance<Loadable>()
                            .forEach { newItem -> newItem.isLoading = newItem.id == lastId }

                        notifyDataSetChanged()
                    }

                }

                addOnScrollListener(scrollListener)

                // Registers the toolbar as the activity's support action bar again on each resume,
                // if the header views are known.
                setupToolbar()

                swipeRefreshLayout.isEnabled = true
            }
        }
        homePresenter.liveItemLiveData.run {
            // A changed, non-null item is bound. It is also posted expanded only when the
            // connection state is exactly false.
            if (lastLiveItem != value) {
                value?.let { item ->
                    bindLiveItem(item)
                    if (autoConnectionDetector.connectionState.value == false) {
                        audioServiceManager.postExpanded(activity, item)
                    }
                }
            }
        }

        audioServiceManager.pageType = ImaPageTypesEnum.HOME_PAGE
    }

    /**
     * The touch listener lives from onStart to onStop, unlike the scroll listener, which lives
     * from onResume to onPause.
     */
    override fun onStart() {
        super.onStart()
        binding?.recyclerView?.addOnItemTouchListener(recyclerViewOnItemTouchListener)
    }

    override fun onStop() {
        binding?.recyclerView?.removeOnItemTouchListener(recyclerViewOnItemTouchListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with stopListening in onDestroyView.
        autoConnectionDetector.startListening()

        // Tied to viewLifecycleOwner, so the provider is removed with the view. Each time the menu
        // is prepared while resumed it asks for the home tooltips.
        requireActivity().addMenuProvider(HomeFragmentMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)
        configureStatusBar()

        // A color resource passed to getDrawable yields a ColorDrawable, which is used as the
        // status bar background.
        ContextCompat.getDrawable(requireContext(), R.color.download_background)?.let {
            setStatusBarBackground(it)
        }

        signalPresenter.updateSignalState(false, true)

        binding?.run {

            val signalLiveData = signalPresenter.signalLiveData
            // A new adapter is built for each created view. It holds the presenters, a Glide
            // request manager bound to this fragment, and the signal LiveData.
            recyclerView.adapter = HomeNewsAdapter(
                    homePresenter,
                    mainPresenter,
                    newsSectionPresenter,
                    recyclerView.resources.getString(R.string.recommended_item),
                    Glide.with(this@HomeFragment) as GlideRequests,
                    ScrollToAdvertisingReference(this@HomeFragment),
                    StationValueReference(signalLiveData)
            )

            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are disabled first and then the animator is removed, so no item
            // animation runs at all.
            recyclerView.itemAnimator = null

            // Any tag emission, whatever its value, scrolls the list back to DEFAULT_INDEX.
            mainPresenter.getTagLiveData().observe(viewLifecycleOwner) {
                recyclerView.scrollToPosition(DEFAULT_INDEX)
            }
            swipeRefreshLayout.run {
                setColorSchemeResources(R.color.blue)
                setProgressBackgroundColorSchemeResource(R.color.white)
                // The refresh listener only sets homePresenter loading (the covers load again);
                // the news blocks that follow end the refresh.
                setOnRefreshListener {
                    homePresenter.setLoading(true)
                }
            }
        }

        with(audioServiceManager) {
            // Whichever of the two blocks runs first creates the wrapper for this view, and the
            // other reuses it.
            if (lifecycleOwnerWrapper == null) {
                lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
            }

            // A null liveVo is skipped here, although the next observer still disables the
            // controls for it.
            liveVoLiveData.observe(lifecycleOwnerWrapper!!) { liveVo ->
                liveVo?.let(LiveVoObserver(this@HomeFragment))
            }
            liveVoLiveData.observe(viewLifecycleOwner) { liveVo ->
                setControlsEnabled(liveVo != null)
            }
        }

        // Programs of the carousel, the program chosen there, the covers (highlights, news and
        // programs URLs) and the super highlights.
        homePresenter.newsLiveData
                .observe(viewLifecycleOwner, Observer(ProgramItemsObserver(this)))

        homePresenter.adLiveData
                .observe(viewLifecycleOwner, Observer(ProgramDetailOpener(this)))

        homePresenter.loadingLiveData.observe(viewLifecycleOwner, Observer(PropertyCoverObserver(this)))

        homePresenter.playerStateLiveData.observe(viewLifecycleOwner, Observer(SuperHighlightObserver(this)))

        // News blocks (they end the refresh), the news whose audio plays, the news opened.
        newsSectionPresenter.refreshState.observe(viewLifecycleOwner, Observer(NewsBlockObserver(this)))
        newsSectionPresenter.newsList
                .observe(viewLifecycleOwner, Observer(NewsItemClickObserver(this)))

        // True disables the controls. False or null enable them.
        audioServiceManager.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            setControlsEnabled(isLoading != true)
        }

        // Values that are not a Pair are ignored.
        homePresenter.programLiveData.observe(viewLifecycleOwner) { (it as? Pair<*, *>)?.let(NewsAdapterUpdateListener(this)) }

        newsSectionPresenter.errorState.observe(viewLifecycleOwner, Observer(NewsClickListener(this)))

        with(homePresenter) {
            if (lifecycleOwnerWrapper == null) {
                lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
            }
            liveItemLiveData.observe(lifecycleOwnerWrapper!!, Observer(LiveItemChangeListener(this@HomeFragment)))
            // The national event's item brings the second play button.
            errorLiveData.observe(viewLifecycleOwner) { ToolbarSetupListener(this@HomeFragment)(it as LiveItemVO?) }
        }

        // The position of the news audio that plays.
        audioServiceManager.positionLiveData.observe(viewLifecycleOwner, Observer(ProgressListener(this)))
    }

    /**
     * Pages when the last item is visible and no load is running. For example, with first visible
     * 8, 5 children and 13 items, 8+5>=13 triggers refresh. An empty list reports -1 as the first
     * position, so it never loads. Layout managers that are not linear return early.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

            if (!newsSectionPresenterProperty.isLoading) {
                val visibleItemCount = layoutManager.childCount

                val shouldLoadNewData =
                    layoutManager.findFirstVisibleItemPosition() + visibleItemCount >=
                            layoutManager.itemCount &&
                            layoutManager.findFirstVisibleItemPosition() >= 0

                if (shouldLoadNewData) {
                    newsSectionPresenterProperty.refresh()
                }
            }
        }
    }

    /**
     * On every move event, the refresh is enabled only while the app bar's top is exactly 0. Returning false means the
     * list itself never intercepts the gesture.
     */
    private val recyclerViewOnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_MOVE) {
                binding?.let { binding ->
                    val offset = binding.appBar.top == 0
                    binding.swipeRefreshLayout.isEnabled = offset
                }
            }
            return false
        }
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }

    companion object {
        /**
         * The list position that tag changes scroll back to.
         */
        const val DEFAULT_INDEX = 0

        /** Static forms the lambda classes of this screen call. */
        fun containsChannel(fragment: HomeFragment, channel: AudioServiceManager.LiveSignalChannel, liveVo: LiveVO) =
            fragment.containsChannel(channel, liveVo)
        fun updateLiveSignal(fragment: HomeFragment, hasNationalEvent: Boolean, liveVo: LiveVO) =
            fragment.updateLiveSignal(hasNationalEvent, liveVo)
    }
}
