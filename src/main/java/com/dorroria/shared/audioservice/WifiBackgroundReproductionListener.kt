package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

import com.dorroria.shared.utils.Event

/**
 * Runs the dialog task on the UI thread when the event is set and event or fallback audio is active
 */
internal class WifiBackgroundReproductionListener(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity?
) : (Event<Boolean>) -> Unit {
    override fun invoke(it: Event<Boolean>) {
        if (it.content) {
            val eventLive = manager.isEventAudioActive()

            // Skipped unless event or fallback audio is active, and always skipped while a restart
            // is pending.
            if ((!eventLive && !manager.isFallbackAudioActive()) || manager.needsRestart) return

            // A null activity drops the dialog silently.
            activity?.let { host ->
                host.runOnUiThread(
                    SeekOrWifiDialogTask(
                        manager,
                        host
                    )
                )
            }
        }
    }
}
