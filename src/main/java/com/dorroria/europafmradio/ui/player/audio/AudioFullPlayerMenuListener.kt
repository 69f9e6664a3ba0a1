/*
 * Handles toolbar menu clicks for the full player fragment. The mode 0 branch and every other mode
 * behave identically: the close action calls postShowPlayer(false) on the fragment's audio service
 * manager, and any other item does nothing. Every click returns true, so all items are reported as
 * consumed.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dorroria.europafmradio.R

class AudioFullPlayerMenuListener(
    private val fragment: AudioFullPlayerFragment,
    private val mode: Int
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                with(fragment) {
                    when (item.itemId) {
                        R.id.close_action -> {
                            audioServiceManager.postShowPlayer(false)
                        }
                    }
                }

                return true
            }

            else -> {
                with(fragment) {
                    when (item.itemId) {
                        R.id.close_action -> {
                            audioServiceManager.postShowPlayer(false)
                        }
                    }
                }

                return true
            }
        }
    }
}
