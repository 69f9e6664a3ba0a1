/*
 * Returns the same held fragment on every call, typed as Any?.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Any? {

    override fun invoke(): Any? {
        return fragment
    }
}
