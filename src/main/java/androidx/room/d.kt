/*
 * Runnable that picks one of three UI or media jobs by tag and reads its inputs from b, c and d.
 * Tag 2 clears connection dialogs and shows the Wi-Fi-only dialog. Tag 3 places a tooltip's
 * content and arrow against an anchor rectangle and fades the layout in. Tag 7 stores children in
 * an AudioService browse tree and sends change notifications. Any other tag does nothing, because
 * the when has no else branch.
 */
package androidx.room

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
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
 * a tag paired with the wrong arguments fails with ClassCastException when run. Its fragment-switching
 * (on FragmentManager's minified members) and bottom-player ad branches are gone: MainActivity and
 * BottomPlayerFragment do both themselves.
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
                // Only rejectAction may be null. A null c fails the cast to Function0 before
                // anything is dismissed or shown.
                val rejectAction = d as Function0<Unit>?
                dismissConnectionDialogs(false, activity)
                // Any exception thrown while building or showing the dialog is logged on the
                // activity and swallowed, so this branch does not propagate it.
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
                // If the tooltip has no binding, all positioning is skipped, but the fade-in after
                // this block still runs on the binding passed in d.
                tooltipView.binding?.run {
                    // The tooltip goes below the anchor when the anchor is in the upper half of the screen
                    val below =
                        parentRect.centerY() < tooltipView.resources.displayMetrics.heightPixels / 2
                    // Below the anchor, the content's top sits at the anchor's bottom. Above it,
                    // the content's bottom meets the anchor's top: anchor top 800 and measured
                    // height 200 give translationY 600.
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
                    // The arrow is centred on the anchor's x, less the margin. For example,
                    // centerX 300, arrow width 24 and margin 16 give 300 - 12 - 16 = 272.
                    visibleArrow.translationX =
                        parentRect.centerX().toFloat() - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2f - tooltipView.context.resources.getDimensionPixelSize(R.dimen.tooltip_margin)
                    // Near the right edge, where the anchor centre plus half the arrow reaches the
                    // width less two margins, the arrow moves a further half width left. With
                    // width 1080, margin 16 and arrow 24, centerX 1040 gives 1052 >= 1048, so 1012
                    // becomes 1000. The tests halve the width with integer division, while the
                    // shifts use float halves.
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
                        // Near the left edge, where the anchor centre minus half the arrow is
                        // within one margin, the arrow moves half a width right instead. For
                        // example, centerX 20 gives 8 <= 16, so translationX goes from -8 to 4.
                        visibleArrow.translationX =
                            tooltipView.context.resources.getDimensionPixelSize(
                                R.dimen.tooltip_arrow_width,
                            ) / 2f + visibleArrow.translationX
                    }
                }
                // The fade targets the binding from d, not tooltipView.binding, and it runs
                // whether or not positioning happened.
                binding.tooltipLayout.animate().alpha(1F).start()
            }

            7 -> {
                val audioService = b as AudioService
                val parentMediaId = c as String?
                val highlightProgramDetailTabs = d as List<MediaMetadataCompat>
                audioService.browseTree.run {
                    // A null c throws NullPointerException here, before the tree is changed or any
                    // notification is sent.
                    this.setPlayable(parentMediaId!!, true)
                    this.putChildren(parentMediaId, highlightProgramDetailTabs)
                    // The notification follows setPlayable and putChildren, so the tree already
                    // holds the new children when it is issued.
                    audioService.notifyChildrenChangedDelayed(parentMediaId)
                    // The root is also notified only when a different, non-empty parent id is
                    // recorded. An empty id or one equal to parentMediaId skips this.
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
