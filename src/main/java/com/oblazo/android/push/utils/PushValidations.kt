package com.oblazo.android.push.utils

import android.content.Context

import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

import java.util.Calendar

import kotlin.jvm.JvmStatic

/**
 * Validations used in Push project
 */
object PushValidations {

    /**
     * validation of deviceId format
     *
     * @param deviceId
     * @return true if not blank, not "null" and at least 8 characters long
     */
    @JvmStatic
    fun isDeviceIdFormat(deviceId: String?): Boolean {
        // The literal string "null" is rejected as well as null. For example, "1234567" fails on
        // length and "12345678" passes.
        return !(deviceId == null ||
                deviceId.isBlank() ||
                deviceId == "null" ||
                deviceId.length < 8)
    }

    /**
     * validation of putDateRequest
     *
     * @param timestamp
     * @return true if timestamp is not after the current time
     */
    fun isPutRequestExceed(timestamp: Long?): Boolean {
        // A null timestamp gives false. A timestamp equal to or before the current time gives
        // true, so a stored 0 always counts as exceeded.
        return timestamp?.let {
            timestamp <= Calendar.getInstance().timeInMillis
        } ?: false
    }

    /**
     * Validation if appKey and deviceId are valid
     *
     * @param context
     */
    fun isValidFormatRequest(context: Context): Boolean {
        // Both checks always run, with no early return, so both warnings can be logged in one
        // call. The deviceId warning also fires for IDs shorter than 8 characters or equal to
        // "null".
        var validationResponse = true
        val log = Log("[IND]Validations")
        val deviceId = PushPreferenceUtils.getDeviceId(context)

        if (!CoreValidations.isAppKeyFormat(context)) {
            log.w("appKey is null or empty").writeLog()
            validationResponse = false
        }
        if (!isDeviceIdFormat(deviceId)) {
            log.w("deviceId is null or empty").writeLog()
            validationResponse = false
        }
        return validationResponse
    }
}
