package com.dorroria.europafmradio.ui.main

import androidx.viewpager2.widget.ViewPager2

/**
 * Requires implementing an onPageTracked to execute when onPageSelected happens.
 */
abstract class TrackeablePageChangeListener : ViewPager2.OnPageChangeCallback() {

    /**
     * It is final so subclasses cannot skip tracking. The position is not passed on.
     */
    final override fun onPageSelected(position: Int) {
        onPageTracked()
    }

    abstract fun onPageTracked()
}
