package com.oblazo.android.inbox.Utils

import org.json.JSONObject

/**
 * Implemented by the Context an app passes to the inbox calls in webhook auth mode: the data the
 * SDK posts to get the inbox token.
 */
interface InboxAuthListener {
    val authConfig: JSONObject?
}
