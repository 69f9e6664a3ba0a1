package com.dorroria.shared.cmp

import android.os.Handler
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

class CmpManager {
    companion object

    private var handler: Handler? = null
    private var didomi: Didomi? = null
    /**
     * Set when preferences close and consumed by the next notice hide, so onNoticeHidden fires
     * once for that close.
     */
    private var preferencesHidden: Boolean = false

    // Callbacks
    private var onVisibilityChanged: ((Boolean) -> Unit)? = null
    private var onNoticeHidden: (() -> Unit)? = null

    private val didomiEventListener = object : EventListener() {
        override fun showNotice(event: ShowNoticeEvent) {
            super.showNotice(event)
            // Cancels pending handler work while the consent UI is showing. Without a handler,
            // nothing is cancelled.
            handler?.removeCallbacksAndMessages(null)
            onVisibilityChanged?.invoke(true)
        }

        override fun hideNotice(event: HideNoticeEvent) {
            super.hideNotice(event)
            val d = didomi
            // With no Didomi instance, while preferences are open, or just after they closed, the
            // callback is skipped and the flag is cleared.
            if (d == null || d.isPreferencesVisible() || preferencesHidden) {
                preferencesHidden = false
            } else {
                onNoticeHidden?.invoke()
            }
        }

        override fun showPreferences(event: ShowPreferencesEvent) {
            super.showPreferences(event)
            handler?.removeCallbacksAndMessages(null)
            onVisibilityChanged?.invoke(true)
        }

        override fun hidePreferences(event: HidePreferencesEvent) {
            super.hidePreferences(event)
            preferencesHidden = true
            // With a null Didomi instance the comparison is false, so no callback fires.
            if (didomi?.isNoticeVisible() == false) {
                onNoticeHidden?.invoke()
            }
        }
    }
}
