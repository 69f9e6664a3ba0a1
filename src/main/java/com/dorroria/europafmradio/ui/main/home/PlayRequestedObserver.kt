/*
 * Updates the home loading indicators when a play request changes, based on whether the audio
 * service is playing.
 */
package com.dorroria.europafmradio.ui.main.home

class PlayRequestedObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(requested: Any?) {
        fun HomeFragment.updateHomeUI(requested: Boolean?) {
            // Playing passes the request flag on; not playing hides both loaders; a null playing
            // state leaves them unchanged.
            when (audioServiceManager.isPlaying.value) {
                true -> observeProgressLoading(requested!!)
                false -> {
                    updatePlayLoading(false)
                    updateSecondaryLoading(false)
                }
                null -> Unit
            }
        }

        val requested2 = requested as Boolean?
        with(homeFragment) {
            updateHomeUI(requested2)
        }
    }

}
