/*
 * Pairs the current station with each new loading flag in the fragment's mediator, then passes
 * that flag to setMediaLoading.
 */
package com.dorroria.europafmradio.ui.main.androidauto

class MediatorStationObserver(private val fragment: AndroidAutoManagementFragment): Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        fragment.mediatorLiveData.setValue(fragment.stationViewModel().stationLiveData.value to loading)
        fragment.setMediaLoading(loading)
    }
}
