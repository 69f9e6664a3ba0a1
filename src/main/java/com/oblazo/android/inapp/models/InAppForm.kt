/*
 * Holds a form id and its input definitions, built from JSON. Inputs may arrive as JSON objects or
 * as strings holding JSON text, and each one becomes an InAppFormInput.
 */
package com.oblazo.android.inapp.models

import com.oblazo.android.commons.utils.Log
import org.json.JSONException
import org.json.JSONObject

internal class InAppForm(
    var formId: String? = null,
    var inAppInputs: ArrayList<InAppFormInput>? = null
) {

    private var log: Log? = null

    companion object {
        // JSON
        private const val FORMD_ID = "formId"
        private const val INAPP_INPUTS = "inputs"
    }

    private val TAG = "[IND]InAppForm"

    /** Main constructor with json
     *
     * @param jsonObject the InApp form data saved in a json
     */
    constructor(jsonObject: JSONObject?) : this (null, null) {
        jsonObject?.let {
            // Only JSONException is caught, and formId stays set when the inputs fail.
            try {
                if (jsonObject.has(FORMD_ID)) {
                    formId = jsonObject.getString(FORMD_ID)
                }
                if (jsonObject.has(INAPP_INPUTS)) {
                    val jsonArray = jsonObject.getJSONArray(INAPP_INPUTS)
                    val inputs = ArrayList<InAppFormInput>()
                    for (i in 0 until jsonArray.length()) {
                        // A string element is parsed as JSON text and an object element is used as
                        // is. Any other element, such as a number, is skipped.
                        if (jsonArray[i] is String) {
                            val json = JSONObject(jsonArray[i].toString())
                            inputs.add(InAppFormInput(json))
                        } else if (jsonArray[i] is JSONObject) {
                            inputs.add(InAppFormInput(jsonArray[i] as JSONObject))
                        }
                    }
                    // The list is assigned only after the whole loop, so an input string that is
                    // not valid JSON leaves inAppInputs null rather than partly filled.
                    inAppInputs = inputs
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
