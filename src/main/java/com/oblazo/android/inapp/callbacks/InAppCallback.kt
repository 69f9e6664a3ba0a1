package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.inapp.models.InApp
import org.json.JSONObject

/**
 * Result of a campaign request: the in-app built from the answer, or the error (onFail).
 */
abstract class InAppCallback(val context: Context?) : BaseCallback() {

    abstract fun onSuccess(inApp: InApp)

    override fun onSuccess(json: JSONObject?) {
        onSuccess(InApp(context, json))
    }
}
