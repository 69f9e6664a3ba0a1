package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment

/**
 * Provides the fragment itself as the view model store owner.
 */
class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Any?> {
    /**
     * Fragment scope: models in this store are cleared with the fragment.
     */
    override fun invoke(): Any {
        return fragment
    }
}
