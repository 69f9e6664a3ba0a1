package com.dorroria.shared.cmp

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

class CmpManager {
    companion object

    private var handler: Handler? = null
    var didomi: Didomi? = null
    /**
     * Set when preferences close and consumed by the next notice hide, so onCloseListener fires
     * once for that close.
     */
    private var preferencesHidden: Boolean = false

    // Callbacks
    var onTryOpenListener: ((Boolean) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    /**
     * Once Didomi is ready, shows its notice when consent is still to be collected (the listener
     * then reports true), else reports false; an SDK error reports false too.
     */
    fun setup(activity: FragmentActivity, onTryOpenListener: (Boolean) -> Unit, onCloseListener: () -> Unit) {
        this.onTryOpenListener = onTryOpenListener
        this.onCloseListener = onCloseListener
        val instance = Didomi.getInstance()
        instance.onReady {
            didomi = instance
            instance.removeEventListener(didomiEventListener)
            instance.addEventListener(didomiEventListener)
            if (instance.shouldConsentBeCollected()) {
                instance.showNotice(activity)
            } else {
                this.onTryOpenListener?.invoke(false)
            }
        }
        instance.onError { this.onTryOpenListener?.invoke(false) }
    }

    /** The consent string of the user's last choice, null before Didomi is ready or a choice is made. */
    fun getCmpConsentString(): String? = didomi?.currentUserStatus?.consentString

    val didomiEventListener = object : EventListener() {
        override fun showNotice(event: ShowNoticeEvent) {
            super.showNotice(event)
            // Cancels pending handler work while the consent UI is showing. Without a handler,
            // nothing is cancelled.
            handler?.removeCallbacksAndMessages(null)
            onTryOpenListener?.invoke(true)
        }

        override fun hideNotice(event: HideNoticeEvent) {
            super.hideNotice(event)
            val d = didomi
            // With no Didomi instance, while preferences are open, or just after they closed, the
            // callback is skipped and the flag is cleared.
            if (d == null || d.isPreferencesVisible() || preferencesHidden) {
                preferencesHidden = false
            } else {
                onCloseListener?.invoke()
            }
        }

        override fun showPreferences(event: ShowPreferencesEvent) {
            super.showPreferences(event)
            handler?.removeCallbacksAndMessages(null)
            onTryOpenListener?.invoke(true)
        }

        override fun hidePreferences(event: HidePreferencesEvent) {
            super.hidePreferences(event)
            preferencesHidden = true
            // With a null Didomi instance the comparison is false, so no callback fires.
            if (didomi?.isNoticeVisible() == false) {
                onCloseListener?.invoke()
            }
        }
    }
}
