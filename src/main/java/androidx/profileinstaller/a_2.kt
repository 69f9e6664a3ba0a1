/*
 * Packs several deferred actions into one Runnable: a selects the branch, d holds the target
 * object, b an int argument and c a second argument, and run casts them per branch before acting.
 * Branches call into the profile writer and diagnostics callback, switch the full audio player
 * between expanded and collapsed layouts from an app-bar offset, refresh the player from its
 * queue, hide a loading view, forward a DRM event, and for any other selector call into a listener
 * set. The caller must pair each selector with matching value types or the casts in run throw
 * ClassCastException.
 */
package androidx.profileinstaller

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dorroria.europafmradio.ui.player.audio.behavior.AudioFullPlayerBehavior
import com.dorroria.europafmradio.ui.player.audio.behavior.`AudioFullPlayerBehavior$animateCollapseAndHideViews$1$1$1`
import com.dorroria.europafmradio.ui.player.audio.behavior.`AudioFullPlayerBehavior$animateExpandAndShowViews$1$1$1`
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.extension.`FragmentExtensionKt$hideLoadingScreen$1`
import com.dorroria.shared.extension.isTablet
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.appbar.AppBarLayout

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Shared [Runnable]; [a] selects which call runs with the captured [d], [b] and [c].
 */
class a_2 : Runnable {
    /**
     * Selector read by run; the secondary constructor fixes it at 5.
     */
    @JvmField val a: Int
    /**
     * Target object of each branch, cast to a different type per selector.
     */
    @JvmField val d: Any?
    @JvmField val c: Any?
    @JvmField val b: Int

    /**
     * Parameter order differs from field order: target goes to d, code to b, kind to a and
     * argument to c, so the selector is the third argument, not the second.
     */
    constructor(target: Any?, code: Int, kind: Int, argument: Any?) {
        this.a = kind
        this.d = target
        this.b = code
        this.c = argument
    }

    /**
     * Fixes the selector at 5, so run forwards this dispatcher, the listener and the code to
     * EventDispatcher.d.
     */
    constructor(
        dispatcher: DrmSessionEventListener.EventDispatcher,
        listener: DrmSessionEventListener,
        code: Int,
    ) : this(dispatcher, code, 5, listener)

    override fun run() {
        when (a) {
            // Passes the int argument and c to a call on the writer's b field.
            0 -> {
                (d as DeviceProfileWriter).b.b(b, c)
            }
            // Passes the int argument and c straight to the diagnostics callback.
            1 -> {
                (d as ProfileInstaller.DiagnosticsCallback).b(b, c)
            }
            2 -> {
                // Switches the full player between its expanded and collapsed layouts as the app bar scrolls
                val behavior: AudioFullPlayerBehavior = d as AudioFullPlayerBehavior
                val appBarLayout: AppBarLayout = c as AppBarLayout
                // The total scroll range is the offset size at which the app bar counts as fully
                // collapsed; b is compared with it below to choose the partial and collapsed
                // states.
                val appBarTotalScrollRange: Int = appBarLayout.getTotalScrollRange()
                // An offset of 0 means the app bar is fully shown, so the player is treated as
                // expanded: b = 0 animates the fade view to alpha 1 and takes the expand path,
                // while b = -120 animates it to alpha 0 and goes to the collapse checks.
                val expanded = b == 0

                // The fade animation and the isExpanded update run on every offset change, even
                // when the binding is null; the animator starts only if createAlphaAnimator
                // returns one.
                behavior.createAlphaAnimator(if (expanded) 1.0f else 0.0f, behavior.binding?.fadeView)?.start()
                behavior.isExpanded = expanded
                if (b == 0) {
                    val viewBinding = behavior.binding
                    if (viewBinding != null) {
                        // The expanded-only view follows showExpandedOnlyView, while the
                        // expanded-state view is shown unconditionally.
                        viewBinding.expandedOnlyView.setVisibility(
                            if (behavior.showExpandedOnlyView) View.VISIBLE else View.GONE
                        )
                        viewBinding.expandedStateView.setVisibility(View.VISIBLE)
                        val expandAnimatorSet = behavior.expandAnimatorSet
                        // A set that is already running is left untouched, so repeated zero
                        // offsets during an animation do not reset the backgrounds or add more
                        // animators to it.
                        if (!expandAnimatorSet.isRunning()) {
                            val root = viewBinding.root
                            viewBinding.primaryBackgroundView.setBackground(
                                ContextCompat.getDrawable(root.getContext(), 2131100429)
                            )
                            viewBinding.secondaryBackgroundView.setBackground(
                                ContextCompat.getDrawable(root.getContext(), 2131100500)
                            )
                            // All alpha and size changes play in parallel; the two fifteen-second
                            // buttons share one target height, and the gradient image gets both an
                            // alpha and a size animator.
                            expandAnimatorSet.playTogether(
                                behavior.createAlphaAnimator(
                                    if (behavior.showFadeView) 1.0f else 0.0f,
                                    viewBinding.fadeView
                                ),
                                behavior.createAlphaAnimator(1.0f, viewBinding.expandedContentView),
                                behavior.createAlphaAnimator(0.0f, viewBinding.playerColoredGradientImage),
                                behavior.createLayoutSizeAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165598),
                                    viewBinding.playerOptionsLayout
                                ),
                                behavior.createLayoutSizeAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165590),
                                    viewBinding.playerColoredGradientImage
                                ),
                                behavior.createLayoutSizeAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131166254),
                                    viewBinding.playerLayout
                                ),
                                behavior.createLayoutSizeAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165602),
                                    viewBinding.playerButtonsContainer
                                ),
                                behavior.createImageHeightAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165571),
                                    viewBinding.playerPlayButton
                                ),
                                behavior.createImageHeightAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165573),
                                    viewBinding.playerFifteenSecondsBack
                                ),
                                behavior.createImageHeightAnimator(
                                    root.getContext().getResources().getDimensionPixelSize(2131165573),
                                    viewBinding.playerFifteenSecondsAhead
                                ),
                            )
                            // Matches the 250 ms duration of the collapse set below, so both
                            // directions take the same time.
                            expandAnimatorSet.setDuration(250L)
                            expandAnimatorSet.addListener(
                                `AudioFullPlayerBehavior$animateExpandAndShowViews$1$1$1`(viewBinding, behavior)
                            )
                            expandAnimatorSet.start()
                        }
                    }
                } else {
                    // With a negative offset this holds for every collapse step: for range 300, b
                    // = -150 passes since -150 < 300, and b = -300 passes too, after which the
                    // next check hides the partial view again.
                    if (b < appBarTotalScrollRange) {
                        val viewBinding2 = behavior.binding
                        if (viewBinding2 != null) {
                            viewBinding2.partialStateView.setVisibility(View.VISIBLE)
                            viewBinding2.collapsedStateView.setVisibility(View.GONE)
                        }
                    }
                    // Math.abs lets a negative offset match the positive range, so b = -300 with
                    // range 300 counts as fully collapsed, while b = -299 does not.
                    if (Math.abs(b) == appBarTotalScrollRange) {
                        val viewBinding3 = behavior.binding
                        if (viewBinding3 != null) {
                            val root = viewBinding3.root
                            viewBinding3.primaryBackgroundView.setBackground(
                                ContextCompat.getDrawable(root.getContext(), 2131100500)
                            )
                            viewBinding3.secondaryBackgroundView.setBackground(
                                ContextCompat.getDrawable(
                                    root.getContext(),
                                    if (root.getContext().isTablet()) 2131100422 else 2131099861
                                )
                            )
                            // These visibility changes are made before the running check, so they
                            // take effect even while an earlier collapse animation is still
                            // playing.
                            viewBinding3.expandedStateView.setVisibility(View.GONE)
                            viewBinding3.partialStateView.setVisibility(View.GONE)
                            viewBinding3.collapsedStateView.setVisibility(View.VISIBLE)
                            viewBinding3.expandedOnlyView.setVisibility(View.GONE)
                            val collapseAnimatorSet = behavior.collapseAnimatorSet
                            // As with expanding, a collapse set that is already running is not
                            // reconfigured or restarted.
                            if (!collapseAnimatorSet.isRunning()) {
                                // The options layout shrinks to 0, while the other views take
                                // sizes from dimension resources; here too both fifteen-second
                                // buttons share one target height.
                                collapseAnimatorSet.playTogether(
                                    behavior.createAlphaAnimator(0.0f, viewBinding3.fadeView),
                                    behavior.createAlphaAnimator(0.0f, viewBinding3.expandedContentView),
                                    behavior.createAlphaAnimator(1.0f, viewBinding3.playerColoredGradientImage),
                                    behavior.createLayoutSizeAnimator(0, viewBinding3.playerOptionsLayout),
                                    behavior.createLayoutSizeAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165374),
                                        viewBinding3.playerColoredGradientImage
                                    ),
                                    behavior.createLayoutSizeAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165375),
                                        viewBinding3.playerLayout
                                    ),
                                    behavior.createLayoutSizeAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165603),
                                        viewBinding3.playerButtonsContainer
                                    ),
                                    behavior.createImageHeightAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165604),
                                        viewBinding3.playerPlayButton
                                    ),
                                    behavior.createImageHeightAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165605),
                                        viewBinding3.playerFifteenSecondsBack
                                    ),
                                    behavior.createImageHeightAnimator(
                                        root.getContext().getResources().getDimensionPixelSize(2131165605),
                                        viewBinding3.playerFifteenSecondsAhead
                                    ),
                                )
                                collapseAnimatorSet.setDuration(250L)
                                collapseAnimatorSet.addListener(
                                    `AudioFullPlayerBehavior$animateCollapseAndHideViews$1$1$1`(viewBinding3)
                                )
                                collapseAnimatorSet.start()
                            }
                        }
                    }
                }
            }

            // Forwards the manager, the int argument and the activity in c to the static
            // updatePlayerFromQueue helper.
            3 -> AudioServiceManager.updatePlayerFromQueue(
                d as AudioServiceManager,
                b,
                c as FragmentActivity,
            )

            4 -> {
                val fragment = d as Fragment
                val listener = c as `FragmentExtensionKt$hideLoadingScreen$1`
                // Safe casts and calls make this branch do nothing instead of throwing when the
                // fragment has no view, its root is not a ViewGroup, or no child has id b.
                val rootView = fragment.view as? ViewGroup
                rootView?.findViewById<ViewGroup>(b)?.visibility = View.GONE

                // Once the view with id b is hidden, the global layout listener held in c is
                // unregistered from the fragment's view tree; this is skipped if the fragment has
                // no view.
                fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                return
            }

            // Forwards the dispatcher in d, the nullable listener in c and the int argument to
            // EventDispatcher.d; this is the branch the secondary constructor selects.
            5 -> DrmSessionEventListener.EventDispatcher.d(
                d as DrmSessionEventListener.EventDispatcher,
                c as DrmSessionEventListener?,
                b,
            )

            else -> ListenerSet.a(
                d as CopyOnWriteArraySet<*>,
                b,
                c as ListenerSet.Event<*>?,
            )
        }
    }
}
