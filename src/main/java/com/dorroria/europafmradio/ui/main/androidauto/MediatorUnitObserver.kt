/*
 * On every Unit emission, republishes the current station with the media loading flag, using false
 * when that flag is null.
 */
package com.dorroria.europafmradio.ui.main.androidauto

class MediatorUnitObserver(private val fragment: AndroidAutoManagementFragment) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.mediatorLiveData.setValue(fragment.stationViewModel().stationLiveData.value to (fragment.mediaViewModel().loadingLiveData.value ?: false))
    }
}
