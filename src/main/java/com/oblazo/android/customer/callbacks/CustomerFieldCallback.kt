package com.oblazo.android.customer.callbacks

import org.json.JSONObject

/**
 * Result of a customer fields request: the values of the fields asked for, by name.
 */
abstract class CustomerFieldCallback : CustomerCallback() {

    abstract fun onSuccess(fields: Map<String, Any?>)

    override fun onSuccess(json: JSONObject?) {
        val fields = json?.optJSONObject(JSON_FIELDS) ?: JSONObject()
        onSuccess(fields.keys().asSequence().associateWith { if (fields.isNull(it)) null else fields.get(it) })
    }

    private companion object {
        const val JSON_FIELDS = "fields"
    }
}
