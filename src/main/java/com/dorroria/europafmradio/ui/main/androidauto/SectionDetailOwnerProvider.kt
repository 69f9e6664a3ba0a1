package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment

/**
 * Provides the fragment itself as the ViewModelStoreOwner for SectionDetailPresenterImpl.
 */
class SectionDetailOwnerProvider(private val fragment: Fragment) : Function0<Any?> {
    /**
     * Fragment scope: this presenter is cleared with the fragment.
     */
    override fun invoke(): Any {
        return fragment
    }
}
