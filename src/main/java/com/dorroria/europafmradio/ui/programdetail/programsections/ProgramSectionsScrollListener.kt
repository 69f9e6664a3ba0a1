/*
 * Listens to a NestedScrollView and tells the fragment to show its info view when the scroll
 * position lands exactly on the bottom.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections

import androidx.core.widget.NestedScrollView

class ProgramSectionsScrollListener(private val fragment: ProgramSectionsFragment) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val initialPosition = ProgramSectionsFragment.INITIAL_POSITION
        // This is the largest possible scrollY: content height minus viewport height, for example
        // 1800 − 1200 = 600.
        val i = view.getChildAt(0).measuredHeight - view.measuredHeight

        // Reached the bottom of the scroll content
        if (scrollY == i) {
            fragment.showInfoView()
        }
    }
}
