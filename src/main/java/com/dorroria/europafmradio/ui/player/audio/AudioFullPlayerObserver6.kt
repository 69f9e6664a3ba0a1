/*
 * Runs when the player screen's Boolean event arrives, with the event possibly null. It first
 * reapplies the latest playback state and the ad visibility, which both depend on whether the
 * queue adapter is empty. Then, by the event's current value, it either refreshes the list and
 * requests the speed, sleep and alarm tooltips, or closes tooltips. The tracking and the UI
 * refresh from the last player update sit behind getContentIfNotHandled, unlike the peeked branch
 * above.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.player.audio.adapter.AudioFullPlayerAdapter
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.utils.Event

class AudioFullPlayerObserver6(private val fragment: AudioFullPlayerFragment) : (Event<Boolean>?) -> Unit {
    override fun invoke(eventBoolean: Event<Boolean>?) {
        with(fragment) {
            // A missing playback event or one with null content skips state handling.
            getAudioServiceManager().playbackStateEvent.value?.let { playbackEvent ->
                playbackEvent.peekContent()?.let { handlePlaybackState(it) }
            }
            // Counts as empty only when the adapter is an AudioFullPlayerAdapter with an empty
            // list. A missing or other adapter counts as not empty.
            val isEmpty =
                (binding?.recyclerView?.adapter as? AudioFullPlayerAdapter)?.items?.isEmpty() == true
            updateAdVisibility(isEmpty)
            eventBoolean?.let {
                // The tooltip order in this list is speed, sleep, then alarm.
                if (it.peekContent()) {
                    (binding?.recyclerView?.adapter as? AudioFullPlayerAdapter)?.notifyDataSetChanged()
                    context?.let { safeContext ->
                        tooltipPresenterLazy.value.showTooltips(
                            tooltip = TooltipScreenEnum.PLAYER_TOOLTIPS,
                            tooltipResources = listOf(
                                TooltipVO(
                                    null,
                                    safeContext.getString(R.string.player_tooltip_speed),
                                    null
                                ),
                                TooltipVO(
                                    null,
                                    safeContext.getString(R.string.player_tooltip_sleep),
                                    null
                                ),
                                TooltipVO(
                                    null,
                                    safeContext.getString(R.string.player_tooltip_alarm),
                                    null
                                )
                            )
                        )
                    }
                } else {
                    // A false value closes tooltips with true, while the tooltip observer passes
                    // false.
                    signalLazy.value.closeTooltips(true)
                }
            }
            // Runs only when getContentIfNotHandled yields true, so tracking and the refresh from
            // playerUpdate are tied to that call rather than to peekContent.
            eventBoolean?.getContentIfNotHandled()?.let {
                if (it) {
                    getAudioFullPlayerPresenter().trackAudioView()
                    getAudioServiceManager().playerUpdate.value?.let { intro ->
                        updatePlayerUi(intro)
                    }
                }
            }
        }
    }
}
