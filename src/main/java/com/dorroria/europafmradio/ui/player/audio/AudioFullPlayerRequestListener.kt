/*
 * Fades the player's cover in or out once Glide finishes loading, passing true to the fragment on
 * success and false on failure.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AudioFullPlayerRequestListener(private val fragment: AudioFullPlayerFragment) :
    RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.animateCoverAlpha(true)
        // Returning false leaves Glide to set the drawable on the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        fragment.animateCoverAlpha(false)
        // Returning false keeps Glide's default failure handling.
        return false
    }
}
