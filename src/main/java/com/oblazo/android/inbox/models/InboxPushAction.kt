/*
 * Wraps an action value for CorePushAction to parse; ACTION names its JSON key.
 */
package com.oblazo.android.inbox.models

import com.oblazo.android.commons.models.CorePushAction

import org.json.JSONException

class InboxPushAction @Throws(JSONException::class) constructor(obj: Any?) : CorePushAction(obj) {

    companion object {
        const val ACTION = "action"
    }
}
