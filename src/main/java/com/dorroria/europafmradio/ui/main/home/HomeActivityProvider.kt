package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the fragment's host activity on demand; requireActivity throws IllegalStateException if
 * the fragment is not attached when invoked.
 */
class HomeActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
