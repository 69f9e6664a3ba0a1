package com.devbrackets.android.exomedia.plugins

import android.net.Uri
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * I3Ad with empty callbacks; a subclass gives the media through getAdUri.
 */
abstract class I3AbstractAd : I3Ad {
    open fun getAdUri(): Uri? = null

    override fun getUri(): Uri? = getAdUri()

    override fun onPrepared() {
    }

    override fun onStart() {
    }

    override fun onCompletion(view: EMVideoView) {
    }
}
