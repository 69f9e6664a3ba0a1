/*
 * Returns the fragment's activity on demand; requireActivity throws IllegalStateException when the
 * fragment has no activity.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityFunction1(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
