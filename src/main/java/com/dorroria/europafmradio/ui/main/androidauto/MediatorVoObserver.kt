/*
 * Publishes each received LiveVO to the fragment's mediator, paired with the current media loading
 * flag, or false if unset.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.LiveVO

class MediatorVoObserver(private val fragment: AndroidAutoManagementFragment): Function1<LiveVO, Unit> {
    override fun invoke(liveVO: LiveVO) {
        fragment.mediatorLiveData.setValue(liveVO to (fragment.mediaViewModel().loadingLiveData.value ?: false))
    }
}
