/*
 * Declares the on-demand presenter: a category load that can be forced, LiveData holding the
 * categories and the selected property, and a station-selection hook.
 */
package com.dorroria.europafmradio.ui.main.ondemand

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO

interface OnDemandPresenter {
    fun loadCategories(forceReload: Boolean)

    fun getCategories(): MutableLiveData<List<PropertyVO>>

    fun onStationSelected(station: StationVO)

    fun getSelectedProperty(): MutableLiveData<PropertyVO>
}
