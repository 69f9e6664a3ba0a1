/*
 * Handles a tap on a news item: if audio is not active, a connection-error dialog appears whose
 * accept action plays the item's audio and whose cancel action resets the list's audio states;
 * otherwise the item's audio list plays directly as a NEWS source.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum

class NewsItemClickObserver(private val homeFragment: HomeFragment):(Any?) -> Unit{
    override fun invoke(news: Any?) {
        fun NewsVO.onNewsClick() {
            // A null from isAudioActive counts as inactive and opens the dialog; without an
            // attached activity nothing happens.
            if (homeFragment.audioServiceManager.isAudioActive() != true) {
                homeFragment.activity?.let {
                    val playNewsOnConnectionAccept =
                        PlayNewsOnConnectionAccept(
                            homeFragment,
                            this
                        )
                    val resetAudioStatesOnConnectionCancel =
                        ResetAudioStatesOnConnectionCancel(
                            homeFragment
                        )
                    it.showConnectionErrorDialogWithAccept(
                        playNewsOnConnectionAccept,
                        resetAudioStatesOnConnectionCancel
                    )
                }
            } else {
                // An item without an audio list does nothing here.
                audioList?.let {
                    homeFragment.audioServiceManager.playAudioList(
                        it,
                        listOf(SelectedAudioSourceEnum.NEWS),
                        homeFragment.activity
                    )
                }
            }
        }

        val newsVo = news as NewsVO
        newsVo.onNewsClick()
    }

}
