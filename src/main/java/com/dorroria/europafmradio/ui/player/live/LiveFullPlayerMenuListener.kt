/*
 * Toolbar menu handler for the full live player: in either mode, tapping the minimize item asks
 * the audio service manager to stop showing the player.
 */
package com.dorroria.europafmradio.ui.player.live

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dorroria.europafmradio.R

class LiveFullPlayerMenuListener(
    private val fragment: LiveFullPlayerFragment,
    private val mode: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                if (item.itemId == R.id.item_minimize)
                    fragment.getAudioServiceManager().postShowPlayer(false)
            }
            else -> {
                if (item.itemId == R.id.item_minimize)
                    fragment.getAudioServiceManager().postShowPlayer(false)
            }
        }
        // Returns true for every item, so every menu click counts as handled, including items
        // other than minimize.
        return true
    }
}
