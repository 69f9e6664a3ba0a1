package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment

/**
 * Provides the host activity as the ViewModelStoreOwner for SignalPresenterImpl.
 */
class SignalPresenterOwnerProvider(private val fragment: Fragment) : Function0<Any?> {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke(): Any {
        return fragment.requireActivity()
    }
}
