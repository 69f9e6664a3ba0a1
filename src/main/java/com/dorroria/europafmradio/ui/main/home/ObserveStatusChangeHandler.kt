/*
 * Takes a pair of an Event, whose content is a pair led by a state string, and a Boolean flag.
 * When the flag is true it maps the state onto a header state; otherwise it resets the header and
 * replaces the pending-data observer.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * Updates the header from the combined audio broadcast event and "play requested"
 * flag; without a play request it listens for the selected audio sources instead.
 */
class ObserveStatusChangeHandler(private val fragment: HomeFragment) :
    (Pair<*, *>) -> Unit {
    /**
     * Holds the last observer attached to pendingLiveData, so the next call detaches it rather
     * than stacking a second one.
     */
    private var pendingObserver: SignalUpdateListHandler? = null

    override fun invoke(pair: Pair<*, *>) {
        // A null event or null content ends the call with no UI change.
        val event = pair.first as Event<*>? ?: return
        val content = event.content as Pair<*, *>? ?: return
        val playRequested = pair.second as Boolean
        if (playRequested) {
            val stringState = content.first as String
            when {
                stringState == AudioBroadcastConstants.NEW_STATE_PLAYING ||
                stringState == AudioBroadcastConstants.NEW_STATE_PLAYING_AD ->
                    fragment.updateHomeHeaderStates(HomeFragment.HeaderStates.PLAY)
                stringState == AudioBroadcastConstants.NEW_STATE_STOPPED ->
                    fragment.updateHomeHeaderStates(HomeFragment.HeaderStates.STOP)
                // While loadingLiveData is true, a pause only keeps the progress indicator on and
                // leaves the header as it is. If loading is false or unset, progress is cleared
                // and the header shows STOP. Any state other than these four changes nothing.
                stringState == AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                    if (fragment.getAudioServiceManager().loadingLiveData.value == true) {
                        fragment.observeProgressLoading(true)
                    } else {
                        fragment.observeProgressLoading(false)
                        fragment.updateHomeHeaderStates(HomeFragment.HeaderStates.STOP)
                    }
                }
            }
        } else {
            fragment.resetHeaderToStop()
            pendingObserver?.let { fragment.getAudioServiceManager().pendingLiveData.removeObserver(it) }
            // The observer is bound to the view lifecycle, so LiveData also drops it when the view
            // is destroyed.
            fragment.getAudioServiceManager()
                .pendingLiveData
                .observe(
                    fragment.viewLifecycleOwner,
                    SignalUpdateListHandler(
                        fragment,
                        content.first as String,
                    ).also { pendingObserver = it }
                )
        }
    }
}
