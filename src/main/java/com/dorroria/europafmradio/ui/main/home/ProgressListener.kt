/*
 * Applies a playback position event to the audio item that the audio service currently holds. The
 * millisecond position is truncated to whole seconds, stored on that item and forwarded to the
 * news adapter.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.utils.Event
import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter
import java.util.concurrent.TimeUnit

class ProgressListener(private val fragment: HomeFragment) : (Event<*>) -> Unit {

    override fun invoke(someMs: Event<*>) {
        // The content must be a Number. For example, 90750 ms becomes 90 seconds below, because
        // toSeconds truncates.
        val position = (someMs.content as Number).toLong()
        val pair = fragment.getAudioServiceManager().currentAudioLiveData.value as Pair<*, *>?
        if (pair != null) {
            // Nothing changes when there is no current audio pair or its item is null.
            val baseAudioVO = pair.second as BaseAudioVO?
            if (baseAudioVO != null) {
                baseAudioVO.progressSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(position).toInt()
                val fragmentHomeBinding = fragment.binding
                val adp = fragmentHomeBinding?.recyclerView?.adapter
                val newsAdapter = adp as? HomeNewsAdapter
                // When the binding or a HomeNewsAdapter is absent the adapter is skipped, but the
                // item still keeps its new progress.
                newsAdapter?.setAudioPosition(
                    TimeUnit.MILLISECONDS.toSeconds(position).toInt(),
                    baseAudioVO
                )
            }
        }
    }

}
