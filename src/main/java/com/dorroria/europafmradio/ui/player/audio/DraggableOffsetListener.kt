/*
 * Lets the enclosing bottom sheet be dragged only while the app bar is fully expanded (offset 0);
 * at any other offset, dragging is turned off.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerFragment
import com.google.android.material.appbar.AppBarLayout

class DraggableOffsetListener(val fragment: AudioFullPlayerFragment) : AppBarLayout.OnOffsetChangedListener {


    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        (fragment.parentFragment as BottomPlayerFragment).let {
            (it.parentFragment as AudioPlayerSheetDialogFragment).let { bottomSheetFragment ->
                bottomSheetFragment.bottomSheetBehavior?.isDraggable = verticalOffset == 0
            }
        }
    }
}
