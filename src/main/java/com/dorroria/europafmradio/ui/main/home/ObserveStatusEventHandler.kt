package com.dorroria.europafmradio.ui.main.home

import androidx.lifecycle.MediatorLiveData
import com.dorroria.shared.utils.Event

/**
 * Combines a new audio broadcast event with the current "play requested" flag,
 * which counts as true while it has no value.
 */
class ObserveStatusEventHandler(
    private val result: MediatorLiveData<Pair<*, *>>,
    private val fragment: HomeFragment,
) : (Event<*>?) -> Unit {

    override fun invoke(event: Event<*>?) {
        // A flag with no value yet counts as true, so early events are treated as play-requested.
        val b = fragment.getAudioServiceManager().playRequested.value as Boolean?
        result.value = Pair(event, b ?: true)
    }

}
