/*
 * Passes the raw action value, which may be null, unchanged to the CorePushAction constructor.
 */
package com.oblazo.android.hms.models

import com.oblazo.android.commons.models.CorePushAction
import org.json.JSONException

/**
 * Push action object
 */
class HMSPushAction : CorePushAction{

    companion object {
        const val ACTION = "action"
    }

    @Throws(JSONException::class)
    constructor(obj: Any?):super(obj)
}
