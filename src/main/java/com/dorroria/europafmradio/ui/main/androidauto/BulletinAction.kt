/*
 * Plays a single bulletin audio through the fragment's audio service manager, as a one-item list
 * tagged BULLETIN, when it is given a non-null audio.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum

internal class BulletinAction(private val fragment: AndroidAutoManagementFragment) : (BaseAudioVO?) -> Unit {

    override fun invoke(audioVO: BaseAudioVO?) {
        with(fragment) {
            val playRequested = audioServiceManager.playRequested.value
            // Playback is skipped only when playRequested is false and a bulletin is already
            // queued, or when the audio is null; a null playRequested counts as requested.
            if ((playRequested == null || playRequested || !audioServiceManager.queuedAudios.contains(
                    SelectedAudioSourceEnum.BULLETIN
                            )) && audioVO != null
            ) {
                val audios: List<BaseAudioVO> = listOf(audioVO)
                audioServiceManager.playAudioList(audios, listOf(SelectedAudioSourceEnum.BULLETIN), activity)
            }
        }
    }
}
