/*
 * Returns the LiveData's current value, cast to StationVO, on each call; the result is null while
 * the value is unset.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.lifecycle.LiveData
import com.dorroria.shared.entity.StationVO

class StationValueReference(private val data: LiveData<*>) : () -> StationVO? {

    override fun invoke(): StationVO? = data.value as StationVO?

}
