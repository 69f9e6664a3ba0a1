package com.oblazo.android.push.models

import com.oblazo.android.commons.models.CorePushAction

/**
 * Model to handle action of push
 * @constructor Creates an instance
 * @param obj: JSONObject of action
 */
class PushAction(obj: Any?):CorePushAction(obj) {

    /**
     * Same key that Push uses for its action field.
     */
    companion object {
        /**
         * consts for json parse
         */
        const val ACTION = "action"
    }
}
