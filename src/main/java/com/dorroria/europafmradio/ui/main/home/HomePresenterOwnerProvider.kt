/*
 * Returns the fragment it was built with and serves as the ViewModelStore owner that
 * HomePresenterViewModelProvider asks for.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment

class HomePresenterOwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
