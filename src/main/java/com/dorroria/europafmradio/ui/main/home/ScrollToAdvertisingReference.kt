/*
 * Jumps the home list to position 0 without animation; this does nothing when the binding is null.
 */
package com.dorroria.europafmradio.ui.main.home

/**
 * Reference to HomeFragment.scrollToAdvertising.
 */
class ScrollToAdvertisingReference(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding?.recyclerView?.scrollToPosition(0)
    }

}
