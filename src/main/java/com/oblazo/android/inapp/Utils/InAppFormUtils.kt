/*
 * Checks submitted form JSON against the inputs of an InAppForm and produces one error model for
 * each failing input. checkFieldsForm walks the inputs in order and collects whatever
 * checkInputType returns, so an empty list means the form passed.
 */
package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppForm
import com.oblazo.android.inapp.models.InAppFormInput
import com.oblazo.android.inapp.models.InAppFormType
import org.json.JSONException
import org.json.JSONObject

object InAppFormUtils {

    /**
     * Only required inputs are checked, and an input with no id is always accepted. For an empty
     * field the error description is the input id; for a wrong type it is a sentence.
     */
    @Throws(JSONException::class)
    private fun checkInputType(
        input: InAppFormInput,
        json: JSONObject
    ): InAppErrorModel? {
        if (input.id == null) return null
        when (input.type) {
            InAppFormType.TEXT -> {
                if (input.required) {
                    // A missing key and an empty string both count as empty. A JSON null is
                    // present but is not a String, so it fails as the wrong type.
                    if (!json.has(input.id!!) || json.get(input.id!!) == "") {
                        return InAppErrorModel(
                            InAppErrorCode.INAPP_FORM_FIELD_IS_EMPTY,
                            InAppErrorMessage.INAPP_FORM_FIELD_IS_EMPTY,
                            input.id
                        )
                    } else if (json.get(input.id!!) !is String) {
                        return InAppErrorModel(
                            InAppErrorCode.INAPP_FORM_TYPE_NOT_CORRECT,
                            InAppErrorMessage.INAPP_FORM_TYPE_NOT_CORRECT,
                            "The field ${input.id} is not text"
                        )
                    }
                }
            }
            InAppFormType.NUMBER -> {
                if (input.required) {
                    if (!json.has(input.id!!) || json.get(input.id!!) == "") {
                        return InAppErrorModel(
                            InAppErrorCode.INAPP_FORM_FIELD_IS_EMPTY,
                            InAppErrorMessage.INAPP_FORM_FIELD_IS_EMPTY,
                            input.id
                        )
                    } else if (json.get(input.id!!) is String) {
                        try {
                            val str = json.getString(input.id!!)
                            Integer.parseInt(str)
                        } catch (e: Exception) {
                            return InAppErrorModel(
                                InAppErrorCode.INAPP_FORM_TYPE_NOT_CORRECT,
                                InAppErrorMessage.INAPP_FORM_TYPE_NOT_CORRECT,
                                "The field ${input.id} is not number"
                            )
                        }
                    }
                }
            }
            InAppFormType.CHECKBOX, InAppFormType.RADIO, InAppFormType.SELECT -> {
                // Choice inputs fail only when the key is present with an empty string, so a
                // missing key is accepted even when the input is required.
                if (input.required && json.has(input.id!!) && json.get(input.id!!) == "") {
                    return InAppErrorModel(
                        InAppErrorCode.INAPP_FORM_FIELD_IS_EMPTY,
                        InAppErrorMessage.INAPP_FORM_FIELD_IS_EMPTY,
                        input.id
                    )
                }
            }
            else -> {
            }
        }

        return null
    }

    @Throws(JSONException::class)
    internal fun checkFieldsForm(
        inAppForm: InAppForm?,
        json: JSONObject
    ): ArrayList<InAppErrorModel> {
        val inAppFormErrorList: ArrayList<InAppErrorModel> = ArrayList<InAppErrorModel>()
        var inAppErrorModel: InAppErrorModel?

        inAppForm?.let {
            it.inAppInputs?.let {
                // A null form, null inputs or an empty input list all give an empty list.
                if (it.isEmpty()) return inAppFormErrorList
                for (counter in 0 until it.size) {
                    inAppErrorModel = checkInputType(it[counter], json)
                    inAppErrorModel?.let { inAppFormErrorList.add(it) }
                }
            }
        }

        return inAppFormErrorList
    }
}
