/*
 * Builds the bottom audio player fragment with a trimmed content URL and a bottom-navigation flag
 * as its arguments, then adds it to the bottom_player_fragment container and caps its lifecycle at
 * RESUMED in a single fragment transaction. The fragment is returned even when that transaction
 * throws, and in that case it was never attached.
 */
package com.dorroria.europafmradio.extension

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.data.extension.logError

/**
 * Example of the trimming: "/news/sport/item/123" becomes "/news/sport/item/", and an empty or
 * all-slash input becomes "//".
 */
fun AppCompatActivity.showBottomPlayer(hasBottomNavigation: Boolean, contentUrl: String): AudioPlayerSheetDialogFragment {
    // CONTENT URL: keeps the first three non-empty path segments
    val contentUrlStripped = "/" + contentUrl.split("/").filter { it.isNotEmpty() }.take(3).joinToString("/") + "/"

    val audioPlayerSheetDialogFragment = AudioPlayerSheetDialogFragment().apply {
        arguments = Bundle().apply {
            putBoolean("ARG_HAS_BOTTOM_NAVIGATION", hasBottomNavigation)
            putString("ARG_CONTENT_URL", contentUrlStripped)
        }
    }

    try {
        supportFragmentManager.commit {
            add(
                R.id.bottom_player_fragment,
                audioPlayerSheetDialogFragment,
                AudioPlayerSheetDialogFragment::class.java.canonicalName
            )
            setMaxLifecycle(audioPlayerSheetDialogFragment, Lifecycle.State.RESUMED)
        }
    } catch (e: Exception) {
        // The caught exception is not passed on; a new exception with a fixed message is logged
        // instead.
        logError(Exception("Error loading bottom player"))
    }

    return audioPlayerSheetDialogFragment
}
