package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.LiveVO

/**
 * Signal on-state can be read directly through isSignalOn or observed through getSignalLiveData.
 */
interface SignalPresenter {

    fun updateSignalState(showSignal: Boolean, visible: Boolean)

    fun setSignalOn(value: Boolean)
    fun isSignalOn(): Boolean
    fun getSignalLiveData(): MutableLiveData<Boolean>

    fun setSignalVisible(value: Boolean)
    fun getSignalVisibleLiveData(): MutableLiveData<Boolean>

    /**
     * program may be null, while getLiveDataState is typed for non-null LiveVO values.
     */
    fun setLiveProgram(program: LiveVO?)
    fun getLiveDataState(): MutableLiveData<LiveVO>
    fun refreshSignal()
    fun stopSignal()
}
