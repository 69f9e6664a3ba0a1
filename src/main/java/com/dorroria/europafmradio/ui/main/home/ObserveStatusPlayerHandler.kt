package com.dorroria.europafmradio.ui.main.home

import androidx.lifecycle.MediatorLiveData

/**
 * Combines a new "play requested" flag with the latest audio broadcast event.
 */
class ObserveStatusPlayerHandler(
    private val result: MediatorLiveData<Pair<*, *>>,
    private val fragment: HomeFragment,
) : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        val event = fragment.getAudioServiceManager().audioSourceEvent.value
        // The flag is passed on as received, null included, with whatever event is current.
        result.value = Pair(event, b)
    }

}
