package com.oblazo.android.inbox.models

/**
 * How inbox requests authenticate, as the remote configuration's "inboxAuthMode" names it: with the
 * app key alone, or with a bearer token that POST /auth/webhook gives for the app's auth data.
 */
enum class InboxAuthMode(val mode: String) {
    NONE("none"),
    WEBHOOK("webhook")
}
