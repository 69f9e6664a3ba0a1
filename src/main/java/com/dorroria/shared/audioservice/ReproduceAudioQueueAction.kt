/*
 * Handles a mapped audio: copies the share URL from the list item onto it and publishes the pair.
 * It also records pending sources when the queue is not empty, then starts playback, so all live
 * data is set before playback begins.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO

internal class ReproduceAudioQueueAction(
    private val audioItem: BaseAudioVO,
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity
    ) :
    Function1<AudioPlayerVO, Unit> {

    override fun invoke(vo: AudioPlayerVO) {
        vo.shareUrl = audioItem.shareUrl
        manager.TEMP_DEBUG_currentAudioLiveData.value = Pair(vo, audioItem)
        if (manager.queuedAudios.isNotEmpty()) {
            manager.pendingLiveData.value = Pair(manager.audioSources, audioItem.audioId)
        }
        manager.reproduceAudioPlayer(activity)
    }
}
