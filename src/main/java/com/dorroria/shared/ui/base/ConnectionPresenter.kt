/*
 * Contract for a presenter that exposes observable connectivity state and starts, stops and
 * refreshes monitoring.
 */
package com.dorroria.shared.ui.base

import androidx.lifecycle.MutableLiveData

interface ConnectionPresenter {
    val connectionState: MutableLiveData<Boolean>
    fun refreshConnectionState()
    fun isNetworkAvailable(): Boolean
    fun stopNetworkMonitoring()
    fun startNetworkMonitoring()
}
