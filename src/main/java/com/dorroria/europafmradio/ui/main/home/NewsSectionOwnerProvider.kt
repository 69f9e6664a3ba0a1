/*
 * Hands back its fragment unchanged so NewsSectionViewModelProvider can take that fragment's
 * ViewModelStore.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment

class NewsSectionOwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
