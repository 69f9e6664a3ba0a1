/*
 * Returns the wrapped fragment on every call, usable as a ViewModelStoreOwner.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment

class AndroidAutoProgramDetailOwnerProvider(private val fragment: Fragment) : (() -> Any) {
    override fun invoke(): Any {
        return fragment
    }
}
