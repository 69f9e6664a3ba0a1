/*
 * Builds a category from an optional JSON object, copying ID, CODE and name only when each key is
 * present; a null object leaves all three fields null.
 */
package com.oblazo.android.inbox.models

import org.json.JSONException
import org.json.JSONObject

class InboxCategory @Throws(JSONException::class) constructor(json: JSONObject?) {
    val ID = "ID"
    val CODE = "CODE"
    val NAME = "name"

    var id: Int? = null
    var code: String? = null
    var name: String? = null

    //region INIT
    init {
        json?.let {
            if (it.has(ID)) {
                // getInt throws JSONException when the value is not numeric.
                id = it.getInt(ID)
            }
            if (it.has(CODE)) {
                code = it.getString(CODE)
            }
            if (it.has(NAME)) {
                name = it.getString(NAME)
            }
        }
    }
    //endregion
}
