package com.oblazo.android.inapp.models

import org.json.JSONObject

internal class InAppFormInput(
    var id: String? = null,
    var name: String? = null,
    var type: InAppFormType? = null,
    var required: Boolean,
    var sendToCustomer: Boolean
) {

    companion object {
        private var ID = "id"
        private var NAME = "name"
        private var TYPE = "type"
        private var REQUIRED = "required"
        private var SEND_TO_CUSTOMER = "sendToCustomer"
    }

    /** Main constructor with json
     *
     * @param jsonObject the form input data saved in a json
     */
    constructor(jsonObject: JSONObject?) : this (null, null, null, false, false) {
        // Only an unknown form type is caught here (type stays null), so a key holding the wrong type throws JSONException to the
        // caller. Missing keys keep their defaults, so required and sendToCustomer are false when
        // absent.
        jsonObject?.let {
            if (jsonObject.has(ID)) {
                id = jsonObject.getString(ID)
            }
            if (jsonObject.has(NAME)) {
                name = jsonObject.getString(NAME)
            }
            if (jsonObject.has(TYPE)) {
                val formType = jsonObject.getString(TYPE)
                type = try {
                    InAppFormType.from(formType)
                } catch (e: NoSuchElementException) {
                    null
                }
            }
            if (jsonObject.has(REQUIRED)) {
                required = jsonObject.getBoolean(REQUIRED)
            }
            if (jsonObject.has(SEND_TO_CUSTOMER)) {
                sendToCustomer = jsonObject.getBoolean(SEND_TO_CUSTOMER)
            }
        }
    }

    override fun toString(): String {
        // Null id, name and type are omitted, while the two flags are always written.
        val json = JSONObject().apply {
            id?.let { put(ID, id) }
            name?.let { put(NAME, name) }
            type?.let { put(TYPE, it.value) }
            put(REQUIRED, required)
            put(SEND_TO_CUSTOMER, sendToCustomer)
        }
        return json.toString()
    }
}
