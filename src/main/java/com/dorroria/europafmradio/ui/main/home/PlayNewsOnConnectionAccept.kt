/*
 * Accept action for the connection dialog: turns the live signal off, clears the player state,
 * then plays the news item's audio list as a NEWS source.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum

class PlayNewsOnConnectionAccept(private val homeFragment: HomeFragment, private val newsVo: NewsVO):() -> Unit {
    override fun invoke() {
        with(
            homeFragment
        ) {
            signalPresenter.setSignalOn(false)
            audioServiceManager.playerState = null
            // Nothing plays when the item has no audio list.
            newsVo.audioList?.let {
                audioServiceManager.playAudioList(
                    it,
                    listOf(SelectedAudioSourceEnum.NEWS),
                    activity
                )
            }
        }
    }

}
