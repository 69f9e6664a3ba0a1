/*
 * Handles the player toolbar's timer and share items for either the audio or the live full player.
 * The four untyped fields hold the fragment, the toolbar, the share URL and a payload whose type
 * depends on the kind. In both branches the timer item opens the sleep timer. The share item
 * shares the URL and then notifies that player's presenter. The fields are cast only when an item
 * is clicked, so a kind that does not match its fields fails at that point rather than at
 * construction.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.LiveItemVO

// Shared callback; for menu clicks, kind 0 handles the audio player and any other kind the live player
class MultiActionCallback(
    val kind: Int,
    val target: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) :
    Toolbar.OnMenuItemClickListener {

    /**
     * Only kind 0 returns early. Every other kind falls through and casts its fields as the live
     * player.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (this.kind) {
            0 -> {
                val fragment = this.target as AudioFullPlayerFragment
                val toolbar = this.second as Toolbar
                val url = this.third as String
                // The payload is cast to Pair on every click, but its first element is read as an
                // AudioPlayerVO only when sharing.
                val playerInfo = this.fourth as Pair<*, *>
                when (item.itemId) {
                    R.id.menu_item_player_multi_action_timer -> fragment.audioServiceManager.showSleepTimer(false)
                    R.id.menu_item_player_multi_action_share -> {
                        // Only the audio branch marks its fragment as paused before the share
                        // sheet opens.
                        fragment.isPaused = true
                        // The presenter below is notified even if no context is available and
                        // nothing is shared.
                        toolbar.context?.let {
                            it.shareText(url, (playerInfo.first as AudioPlayerVO).shareTitle, true)
                        }
                        fragment.audioFullPlayerPresenter.onShareClicked()
                    }
                }
                // True is returned for every item id, including ones neither branch handles, so
                // the click always counts as consumed.
                return true
            }
            else -> {}
        }
        val fragment = this.target as LiveFullPlayerFragment
        val toolbar = this.second as Toolbar
        val shareUrl = this.third as String
        val liveItem = this.fourth as LiveItemVO
        // The two checks are independent, but an item id can match at most one of them.
        if (item.itemId == R.id.menu_item_player_multi_action_timer) {
            fragment.audioServiceManager.showSleepTimer(false)
        }
        if (item.itemId == R.id.menu_item_player_multi_action_share) {
            toolbar.context?.let {
                it.shareText(shareUrl, liveItem.title, true)
            }
            fragment.liveFullPlayerPresenter.onShareClicked()
        }
        return true
    }
}
