package com.oblazo.android.commons.utils

import android.content.Context
import android.text.TextUtils

import kotlin.jvm.JvmStatic

/**
 * CoreValidations.kt
 * Class to validate all params
 *
 * @see CoreValidations
 * @see isValidated
 * @see isAppKeyFormat
 * @see isExternalIdFormat
 */
internal object CoreValidations {
    const val TAG: String = "[IND]Validations"

    /**
     *
     * Method to validate any item
     *
     * @param value: [String]
     * @return Boolean
     */
    fun isValidated(value: String?): Boolean {
        return value != null && !TextUtils.isEmpty(value) && value != "null"
    }

    /**
     *
     * Method to validate appKey
     *
     * @param context: [Context]
     * @return Boolean
     */
    @JvmStatic
    fun isAppKeyFormat(context: Context): Boolean {
        val appKey: String? = CorePreferenceUtils.getAppKey(context)
        return appKey != null && !appKey.isBlank() && appKey != "null" && appKey.length >= 4
    }

    /**
     * Method to validate external Id
     *
     * @return Boolean
     */
    @JvmStatic
    fun isExternalIdFormat(context: Context): Boolean {
        val externalId: String? = CorePreferenceUtils.getExternalId(context)
        return externalId != null && !externalId.isBlank() && externalId != "null" && externalId.length >= 8
    }
}
