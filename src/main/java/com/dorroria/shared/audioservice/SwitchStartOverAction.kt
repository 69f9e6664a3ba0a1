package com.dorroria.shared.audioservice


/**
 * Action used by [AudioServiceManager.switchStartOver].
 * No manager is captured here, so invoking it always throws a NullPointerException.
 */
internal class SwitchStartOverAction :Function0<Unit> {
    override fun invoke() {
        (null as AudioServiceManager?)!!.startPlayAudioService(true, false, null, null, null, null, null)
    }
}
