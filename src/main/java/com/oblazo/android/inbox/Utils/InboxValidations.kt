package com.oblazo.android.inbox.Utils

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

/**
 * Tools to validate data
 */
object InboxValidations {

    /**
     * Validates device id
     * @param deviceId
     * @return result of the validation true if ok, false if not
     */
    @JvmStatic
    fun isDeviceIdFormat(deviceId: String?): Boolean {
        // Rejects null, blank, the literal text "null" and anything shorter than 8 characters,
        // e.g. "1234567" fails and "12345678" passes.
        if (deviceId != null && !deviceId.isBlank() && deviceId != "null" && deviceId.length >= 8) {
            return true
        }
        return false
    }


    /**
     * Validates all necessary data before making any request
     * @param context
     * @return result of the validation true if ok, false if not
     */
    fun isValidFormatRequest(context: Context): Boolean {
        val log = Log("[IND]Validations")
        // Both checks always run, so each missing value logs its own warning before false is
        // returned.
        var isValid = true
        val deviceId = CorePreferenceUtils.getDeviceId(context)

        if (!CoreValidations.isAppKeyFormat(context)) {
            log.w("appKey is null or empty").writeLog()
            isValid = false
        }
        if (!isDeviceIdFormat(deviceId)) {
            log.w("deviceId is null or empty").writeLog()
            isValid = false
        }
        return isValid
    }
}
