/*
 * Builds error models by pairing the HMSErrorCode and the HMSErrorMessage at the same ordinal, so
 * the two enums must be declared in matching order.
 */
package com.oblazo.android.hms.utils

import com.oblazo.android.hms.models.HMSErrorCode
import com.oblazo.android.hms.models.HMSErrorMessage
import com.oblazo.android.hms.models.HMSErrorModel

object HMSErrorUtils {

    fun showError(errorCode: HMSErrorCode, messageDescription: String?): HMSErrorModel {
        val index = errorCode.ordinal
        return HMSErrorModel(
                HMSErrorCode.values()[index],
                HMSErrorMessage.values()[index],
                messageDescription
        )
    }


    /**
     * Keeps the ordinal of the last code whose errorId matches. A null or unknown id falls back to
     * index 0, the first declared pair.
     */
    fun showError(errorId: Int?, messageDescription: String?): HMSErrorModel {
        var index = 0
        for (error in HMSErrorCode.values()) {
            if (error.errorId == errorId) {
                index = error.ordinal
            }
        }
        return HMSErrorModel(
                HMSErrorCode.values()[index],
                HMSErrorMessage.values()[index],
                messageDescription
        )
    }

}
