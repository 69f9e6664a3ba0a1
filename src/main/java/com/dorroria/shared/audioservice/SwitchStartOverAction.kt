package com.dorroria.shared.audioservice


/**
 * Action used by [AudioServiceManager.switchStartOver], on the manager it is built with.
 */
internal class SwitchStartOverAction(private val manager: AudioServiceManager) :Function0<Unit> {
    override fun invoke() {
        manager.startPlayAudioService(true, false, null, null, null, null, null)
    }
}
