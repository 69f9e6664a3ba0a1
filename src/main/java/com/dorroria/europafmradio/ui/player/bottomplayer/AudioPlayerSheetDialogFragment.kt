/*
 * Hosts a BottomPlayerFragment as a child inside a bottom-sheet dialog and moves the sheet between
 * a collapsed mini player and an expanded full player. onViewCreated first clears the expanded and
 * show-player flags on AudioServiceManager, then attaches a BottomSheetBehavior to the sheet's
 * parent and adds the child player with the content URL. showPlayerLiveData expands or collapses
 * the sheet. Heights emitted by AudioPlayerViewModel are converted from dp to pixels and added to
 * the peek height by updateBottomSheetPeek. The sheet callback reports expanded and collapsed
 * states back to AudioServiceManager, and while sliding it fades and resizes the child's collapsed
 * player and switches its ad.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentAudioPlayerBottomSheetBinding
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl.PlayerLayout
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.audioservice.AudioServiceManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioPlayerSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onViewCreated; the slide callback and updateBottomSheetPeek read its views and
     * ad state, so they need it assigned first.
     */
    internal lateinit var bottomPlayerFragment: BottomPlayerFragment
    /** Whether onViewCreated has made the bottom player yet (the main shell tracks pages only then). */
    internal val hasBottomPlayerFragment get() = ::bottomPlayerFragment.isInitialized

    /**
     * Non-null only between onCreateView and onDestroyView; later reads use safe calls and so do
     * nothing once the view is gone.
     */
    private var binding: FragmentAudioPlayerBottomSheetBinding? = null

    /**
     * Null until onViewCreated finds the sheet's parent; while it is null, switchPlayerLayout
     * returns false.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Last non-null dp height received from AudioPlayerViewModel.
     */
    private var playerHeightDp = ZERO

    private val bottomPlayerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    private val audioServiceManager: AudioServiceManager by inject()
    private val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudioPlayerBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flags start false so observers see a collapsed, hidden player before any sheet
        // state change is reported.
        audioServiceManager.postExpanded(false)
        audioServiceManager.postShowPlayer(false)

        binding?.run {
            (bottomSheet.parent as? ViewGroup)?.run {
                // The behavior is taken from the parent of bottomSheet, not bottomSheet itself;
                // the extra peek starts at 0.
                bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
                    configureBottomSheet(this, 0)
                }
            }
        }

        // A missing arguments bundle or key gives an empty string, which is passed on unchanged.
        val contentUrl = arguments?.getString("ARG_CONTENT_URL").orEmpty()
        bottomPlayerFragment = BottomPlayerFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_CONTENT_URL", contentUrl)
            }
        }
        // A failed commit is only logged, which leaves bottomPlayerFragment assigned but not
        // attached.
        try {
            childFragmentManager.beginTransaction().apply {
                add(R.id.audio_player_container, bottomPlayerFragment, bottomPlayerFragment.javaClass.canonicalName)
                setMaxLifecycle(bottomPlayerFragment, Lifecycle.State.RESUMED)
                commit()
            }
        } catch (e: Exception) {
            logErrorWithOptionalMessage(e)
        }

        audioServiceManager.showPlayerLiveData.observe(viewLifecycleOwner) {
            // Setting the state here triggers bottomSheetCallback, which posts the matching
            // expanded flag.
            bottomSheetBehavior?.state = if (it) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }

        // Null values are ignored. A positive height such as 50 dp becomes 100 px of extra peek on
        // a density of 2.0. Zero or a negative height resets the extra peek to 0 and sets
        // isMinimal to false.
        audioPlayerViewModel.state.observe(viewLifecycleOwner) { heightDp ->
            if (heightDp != null) {
                playerHeightDp = heightDp
                if (heightDp > 0) {
                    updateBottomSheetPeek(heightDp, isMinimal = true)
                } else {
                    updateBottomSheetPeek(ZERO, isMinimal = false)
                }
            }
        }
    }

    /**
     * The peek height is the collapsed player height, plus the bottom navigation height when
     * ARG_HAS_BOTTOM_NAVIGATION is set, plus the extra pixels. For example, 180 + 150 + 100 gives
     * 430 px. Without arguments the peek is left as it is, but the callback is still added.
     */
    private fun configureBottomSheet(behavior: BottomSheetBehavior<*>, playerCollapsedPeekHeight: Int) = behavior.run {
        addBottomSheetCallback(bottomSheetCallback)
        arguments?.run {
            val peekHeight = if (getBoolean("ARG_HAS_BOTTOM_NAVIGATION")) {
                val bottomNavHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
                val bottomPlayerHeight = resources.getDimensionPixelSize(R.dimen.player_collapsed_peek_height)
                bottomNavHeight + bottomPlayerHeight
            } else {
                resources.getDimensionPixelSize(R.dimen.player_collapsed_peek_height)
            }
            behavior.peekHeight = peekHeight + playerCollapsedPeekHeight
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only the expanded and collapsed states are reported; dragging, settling and other states
        // are ignored.
        override fun onStateChanged(bottomSheet: View, newState: Int) = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> audioServiceManager.postExpanded(true)
            BottomSheetBehavior.STATE_COLLAPSED -> audioServiceManager.postExpanded(false)
            else -> Unit
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Fade and collapse the mini player while the sheet expands, restore it while it collapses
            val collapsedPlayerAlpha = 1f - slideOffset
            bottomPlayerFragment.binding?.collapsedPlayer?.let { collapsedPlayer ->
                collapsedPlayer.alpha = collapsedPlayerAlpha
                // slideOffset runs from 0 (collapsed) to 1 (expanded). Alpha below 0.2 means an
                // offset above 0.8, so the mini player shrinks to 0 over 500 ms. Alpha above 0.6
                // means an offset below 0.4, so it grows back to its collapsed height. Between
                // those offsets only the alpha changes, and each qualifying onSlide call starts a
                // new animator.
                if (collapsedPlayerAlpha < 0.2f) {
                    ValueAnimator.ofInt(collapsedPlayer.measuredHeight, 0).apply {
                        addUpdateListener {
                            collapsedPlayer.layoutParams.height = it.animatedValue as Int
                            collapsedPlayer.requestLayout()
                        }
                        duration = 500L
                        start()
                    }
                    bottomPlayerFragment.bottomBarHidePresenter.setBottomBarHeight(0)
                } else if (collapsedPlayerAlpha > 0.6f) {
                    val collapsedPlayerHeight =
                        collapsedPlayer.context.resources.getDimensionPixelSize(R.dimen.player_collapsed_peek_height)
                    ValueAnimator.ofInt(collapsedPlayer.measuredHeight, collapsedPlayerHeight).apply {
                        addUpdateListener {
                            collapsedPlayer.layoutParams.height = it.animatedValue as Int
                            collapsedPlayer.requestLayout()
                        }
                        duration = 500L
                        start()
                    }
                    bottomPlayerFragment.bottomBarHidePresenter.setBottomBarHeight(
                        collapsedPlayer.context.resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
                    )
                    // When an ad is loaded (tag set), its stored height is published again so the
                    // observer adds it to the peek. Otherwise the stored ad height is cleared.
                    if (bottomPlayerFragment.adView?.tag != null) {
                        bottomPlayerFragment.audioPlayerViewModel.setState(bottomPlayerFragment.adHeightDp)
                    } else {
                        bottomPlayerFragment.adHeightDp = 0
                    }
                }
            }
            when {
                // Runs only when the offset lands exactly on the collapsed end.
                slideOffset == 0f -> {
                    audioServiceManager.postExpanded(false)
                    audioServiceManager.postShowPlayer(false)
                    if (bottomPlayerFragment.adView?.tag != null) {
                        bottomPlayerFragment.setAdVisibility(true, slideOffset = slideOffset)
                    } else {
                        // Without an ad, publishing 0 makes the observer drop the extra peek.
                        audioPlayerViewModel.setState(ZERO)
                        bottomPlayerFragment.setAdVisibility(false, true, slideOffset)
                    }
                }
                slideOffset == 1f -> {
                    // Fully expanded: the extra peek is removed and the ad is hidden.
                    audioPlayerViewModel.setState(ZERO)
                    bottomPlayerFragment.setAdVisibility(false, slideOffset = slideOffset)
                }
            }
        }
    }

    /**
     * Switch player from car live layout to full live layout or from car audio layout to full audio layout if needed
     *
     * @return `true` if switch has been needed and made and `false` otherwise
     */
    fun handleBackPressed() = switchPlayerLayout()

    /**
     * Acts only while the sheet is expanded. Car layouts step back to their full layouts, and any
     * other layout (including a null value) collapses the sheet; each of these returns true.
     * Otherwise it returns false so the caller can handle back itself.
     */
    fun switchPlayerLayout(): Boolean {
        return if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            when (bottomPlayerPresenter.getLayoutState().value) {
                PlayerLayout.CAR_LIVE_LAYOUT -> {
                    bottomPlayerPresenter.setPlayerLayout(PlayerLayout.FULL_LIVE_LAYOUT)
                    true
                }
                PlayerLayout.CAR_AUDIO_LAYOUT -> {
                    bottomPlayerPresenter.setPlayerLayout(PlayerLayout.FULL_AUDIO_LAYOUT)
                    true
                }
                else -> {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                    true
                }
            }
        } else {
            false
        }
    }

    companion object {
        private const val ZERO = 0

        /**
         * Declared in the companion as an extension, so it still reaches the outer class's private
         * binding and configureBottomSheet.
         */
        private fun AudioPlayerSheetDialogFragment.updateBottomSheetPeek(
            heightDp: Int,
            isMinimal: Boolean
        ) {
            // Converts dp to pixels; with no context the density falls back to 0, giving 0 px.
            val playerCollapsedPeekHeight = if (isMinimal) {
                ((context?.resources?.displayMetrics?.density ?: 0f) * heightDp).toInt()
            } else {
                ZERO
            }

            (binding?.bottomSheet?.parent as? ViewGroup)?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Recomputes the peek from the arguments plus the new pixel height, then stores
                // this behavior as the current one.
                configureBottomSheet(behavior, playerCollapsedPeekHeight)
                bottomPlayerFragment.apply {
                    // Ad visibility follows isMinimal only when an ad is loaded.
                    if (adView?.tag != null) {
                        setAdVisibility(isMinimal)
                    }
                }
                bottomSheetBehavior = behavior
            }
        }
    }
}
