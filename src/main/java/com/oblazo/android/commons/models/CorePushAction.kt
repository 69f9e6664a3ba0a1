package com.oblazo.android.commons.models

import org.json.JSONException

/**
 * Action of a push or of one of its buttons: the payload is parsed by CoreAction.
 */
open class CorePushAction @Throws(JSONException::class) constructor(obj: Any?) : CoreAction(obj)
