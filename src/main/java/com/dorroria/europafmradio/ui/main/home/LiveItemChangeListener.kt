/*
 * Binds each non-null live item to the fragment. Only when Android Auto is known to be
 * disconnected does it also send the item to the audio service metrics; an unset connection state
 * skips that step.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.entity.LiveItemVO
import timber.log.Timber

class LiveItemChangeListener(private val fragment: HomeFragment) : (LiveItemVO?) -> Unit {

    override fun invoke(vo: LiveItemVO?) {
        if (vo != null) {
            fragment.bindLiveItem(vo)
            if (fragment.getAutoViewModel().isConnected.value == false) {
                Timber.i("NOT AndroidAUTO, mobile live CHANGEPROGRAM: updateMetrics")
                fragment.getAudioServiceManager().updateMetrics(fragment.activity, vo)
            }
        }
    }

}
