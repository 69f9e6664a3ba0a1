package com.oblazo.android.inapp.models

import com.oblazo.android.commons.models.CoreAction
import org.json.JSONException
import org.json.JSONObject

/**
 * Action of an in-app click: a CoreAction plus the id the click statistics report.
 */
class InAppAction @Throws(JSONException::class) constructor(action: Any?) : CoreAction(action) {

    var actionId: Int? = null

    init {
        val json = if (action is String) JSONObject(action) else action as JSONObject?
        if (json != null && json.has(ACTION_ID)) {
            actionId = json.getInt(ACTION_ID)
        }
    }

    override fun toJson(): JSONObject = super.toJson().put(ACTION_ID, actionId)

    companion object {
        private const val ACTION_ID = "actionId"
    }
}
