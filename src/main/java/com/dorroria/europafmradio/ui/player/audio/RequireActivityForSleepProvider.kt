/*
 * Hands back the fragment's host activity on each call; requireActivity throws while the fragment
 * is detached.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityForSleepProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
