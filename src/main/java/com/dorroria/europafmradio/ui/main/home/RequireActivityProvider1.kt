/*
 * Returns the fragment's host activity; requireActivity throws when the fragment is not attached.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider1(private val fragment: Fragment):() -> FragmentActivity {
    override fun invoke():FragmentActivity {
        return fragment.requireActivity()
    }
}
