package androidx.room

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.CustomviewTooltipBinding
import com.dorroria.europafmradio.extension.dismissConnectionDialogs
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipView
import com.dorroria.europafmradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.home.HomeFragment
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.devbrackets.android.exomedia.service.AudioService

/**
 * Runnable that dispatches on a. The fields b, c and d are untyped and each branch casts them, so
 * a tag paired with the wrong arguments fails with ClassCastException when run.
 */
class d(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Runnable {

    override fun run() {
        when (a) {
            2 -> {
                val activity = b as FragmentActivity
                val acceptAction = c as Function0<Unit>
                val rejectAction = d as Function0<Unit>?
                dismissConnectionDialogs(false, activity)
                // dismissConnectionDialogs runs before the dialog is shown. Any exception while
                // showing it is logged, not thrown out of run.
                try {
                    PlayOnlyWifiDialog(
                        acceptAction,
                        rejectAction,
                    ).showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logErrorWithOptionalMessage(e)
                }
            }

            3 -> {
                val tooltipView = b as TooltipView
                val parentRect = c as Rect
                val binding = d as CustomviewTooltipBinding
                tooltipView.binding?.run {
                    // The tooltip goes below the anchor when the anchor is in the upper half of the screen
                    val below =
                        parentRect.centerY() < tooltipView.resources.displayMetrics.heightPixels / 2
                    // Below the anchor, the content's top sits at the anchor's bottom. Above it,
                    // the content's bottom sits at the anchor's top, which is why measuredHeight
                    // is subtracted. The content must already be measured for this to hold.
                    tooltipContent.translationY =
                        if (below) parentRect.bottom.toFloat() else parentRect.top.toFloat() - tooltipContent.measuredHeight

                    val visibleArrow: ImageView
                    if (below) {
                        arrowBottom.visibility = View.GONE
                        arrowTop.visibility = View.VISIBLE
                        visibleArrow = arrowTop
                    } else {
                        arrowTop.visibility = View.GONE
                        arrowBottom.visibility = View.VISIBLE
                        visibleArrow = arrowBottom
                    }
                    // Centres the arrow on the anchor. For example, centerX 500, arrow width 40
                    // and margin 16 give 500 − 20 − 16 = 464.
                    visibleArrow.translationX =
                        parentRect.centerX().toFloat() - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2f - tooltipView.context.resources.getDimensionPixelSize(R.dimen.tooltip_margin)
                    // Near the right edge the arrow moves left by half its width, and near the
                    // left edge it moves right by half its width. For example, width 1080, margin
                    // 16, arrow 40 and centerX 1040 give 1060 ≥ 1048, so the arrow shifts left by
                    // 20.
                    if (parentRect.centerX() + tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2 >= tooltipView.width - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_margin,
                        ) * 2
                    ) {
                        visibleArrow.translationX = visibleArrow.translationX - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2f
                    } else if (parentRect.centerX() - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2 <= tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_margin,
                        )
                    ) {
                        visibleArrow.translationX =
                            tooltipView.context.resources.getDimensionPixelSize(
                                R.dimen.tooltip_arrow_width,
                            ) / 2f + visibleArrow.translationX
                    }
                }
                // The fade-in runs even when binding on tooltipView is null, in which case no
                // position was set.
                binding.tooltipLayout.animate().alpha(1F).start()
            }

            4 -> {
                val fragment = c as Fragment
                val id = d as OnDemandTabTypeEnum?
                with(b as MainActivity) {
                    // Fragments are added with their class name as tag, so this matches the current fragment
                    supportFragmentManager.J().firstOrNull {
                        // The predicate ignores its element. It matches the first fragment only
                        // when the current fragment's tag equals this class's name, so an empty
                        // fragment list always falls through to the run block.
                        fragment.javaClass.canonicalName == currentFragment?.tag
                    }?.let {
                        // If popupShown is true this does nothing, yet let still returns non-null,
                        // so the run block is skipped either way.
                        if (!popupShown) mainPresenter.setTag(fragment.javaClass.canonicalName!!)
                    } ?: run {
                        val fragmentWithTagEquals =
                            supportFragmentManager.J().lastOrNull {
                                it.tag == fragment.tag
                            } as Fragment?
                        if (fragmentWithTagEquals != null &&
                            fragmentWithTagEquals.run {
                                (this as? OnDemandFragment)?.apply { selectTab(id) }
                                // The run block's value is the MainTrackeableFragment cast, so the
                                // early return happens only for that type. Any other matching
                                // fragment still goes through replaceFragment and then falls
                                // through to be handled as a new fragment.
                                replaceFragment(this)
                                (this as? MainTrackeableFragment)?.apply {
                                    setTrackingEnabled(false)
                                }
                            } != null
                        ) {
                            currentFragment = fragment
                            return
                        }
                        fragment.apply {
                            // Arguments are replaced with a new Bundle each time. With a null id
                            // the bundle is empty, so an earlier ARG_NAVIGATION_TYPE is dropped.
                            arguments = Bundle().apply {
                                id?.let {
                                    putSerializable("ARG_NAVIGATION_TYPE", it)
                                }
                            }
                        }
                        if (!fragment.isAdded) {
                            try {
                                // A HomeFragment found under its class-name tag goes to k in its
                                // own transaction, finished by f, before the main transaction
                                // below.
                                if (fragment is HomeFragment) {
                                    supportFragmentManager.E(
                                        HomeFragment::class.java.canonicalName,
                                    )?.let { homeFragment ->
                                        supportFragmentManager.e().run {
                                            k(homeFragment)
                                            f()
                                        }
                                    }
                                }

                                // The outgoing fragment gets i and o with STARTED, and the new one
                                // gets o with RESUMED. The new one is added under its canonical
                                // class name, the tag the lookups above match on.
                                supportFragmentManager.e().apply {
                                    currentFragment?.let { current ->
                                        i(current)
                                        o(current, Lifecycle.State.STARTED)
                                    }
                                    h(
                                        R.id.fragment_container,
                                        fragment,
                                        fragment.javaClass.canonicalName,
                                        1,
                                    )
                                    o(fragment, Lifecycle.State.RESUMED)
                                }.d()
                            } catch (e: Exception) {
                                logErrorWithOptionalMessage(e)
                            }
                        } else {
                            // A fragment that is already added goes through replaceFragment, with
                            // tracking disabled as on the reuse path above.
                            replaceFragment(fragment)
                            (fragment as? MainTrackeableFragment)?.apply {
                                setTrackingEnabled(false)
                            }
                        }
                        // currentFragment is updated even when the transaction threw and the error
                        // was only logged.
                        currentFragment = fragment
                    }
                }
            }

            5 -> {
                val fragment = b as BottomPlayerFragment
                val adUnitId = c as String?
                val container = d as FrameLayout?
                BottomPlayerFragment.loadAd(fragment, adUnitId, container)
            }

            7 -> {
                val audioService = b as AudioService
                val parentMediaId = c as String?
                val highlightProgramDetailTabs = d as List<MediaBrowserCompat.MediaItem>
                audioService.browseTree.run {
                    // A null parentMediaId throws NullPointerException here. The parent is always
                    // notified, and the root is also notified when a different, non-empty
                    // highlight parent id is stored.
                    this.setPlayable(parentMediaId!!, true)
                    this.putChildren(parentMediaId, highlightProgramDetailTabs)
                    audioService.notifyChildrenChangedDelayed(parentMediaId)
                    if (audioService.highlightParentMediaId.isNotEmpty() && audioService.highlightParentMediaId != parentMediaId) {
                        Log.d(
                            AudioService.logTag,
                            "onReceive lastAddedToBrowse != parentMediaId ${audioService.highlightParentMediaId}",
                        )
                        audioService.notifyChildrenChangedDelayed(audioService.getRootMediaId())
                    }
                }
            }
        }
    }
}
