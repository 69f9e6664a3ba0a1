/*
 * Cancel action for the connection dialog: resets audio states in the home list adapter, or does
 * nothing without a binding or HomeNewsAdapter.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter

class ResetAudioStatesOnConnectionCancel(private val homeFragment: HomeFragment):() -> Unit {
    override fun invoke() {
        with(homeFragment) {
            (binding?.recyclerView?.adapter as? HomeNewsAdapter)?.resetAudioStates()
        }
    }

}
