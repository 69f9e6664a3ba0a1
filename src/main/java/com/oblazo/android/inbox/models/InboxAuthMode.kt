package com.oblazo.android.inbox.models

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils

/**
 * How inbox requests authenticate, as the remote configuration's "inboxAuthMode" names it: with the
 * app key alone, or with a bearer token that POST /auth/webhook gives for the app's auth data.
 */
enum class InboxAuthMode(val mode: String) {
    NONE("none"),
    WEBHOOK("webhook");

    companion object {
        /** The Authorization header of the webhook mode, with the token stored now; null otherwise. */
        fun bearer(context: Context?): String? =
            if (CorePreferenceUtils.getInboxAuthMode(context) != WEBHOOK.mode) null
            else CorePreferenceUtils.getAuthToken(context)?.let { "Bearer $it" }
    }
}
