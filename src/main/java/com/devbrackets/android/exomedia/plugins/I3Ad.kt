package com.devbrackets.android.exomedia.plugins

import android.net.Uri
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * An ad EMVideoView plays in place of the content (playAd): its media and the callbacks of its
 * playback.
 */
interface I3Ad {
    fun getUri(): Uri?
    fun onPrepared()
    fun onStart()
    fun onCompletion(view: EMVideoView)

    /** Done with the ad (the VAST reader plugin, once it completed): the view no longer holds it. */
    fun release(view: EMVideoView) {
        if (view.currentAd === this) view.currentAd = null
    }
}
