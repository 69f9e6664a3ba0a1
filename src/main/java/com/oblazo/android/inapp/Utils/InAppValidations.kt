package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

/**
 * Validations for inApp requests
 * @property isValidFormatRequest
 */
object InAppValidations {
    /**
     * Validate the format Request
     * return a [Boolean]
     * @param context : Context
     */
    fun isValidFormatRequest(context: Context) : Boolean {
        val log = Log("[IND]Validations")
        with(CoreValidations) {
            if (!isAppKeyFormat(context)) {
                log.w("appKey is null or empty").writeLog()
                return false
            }
            return true
        }
    }
}
