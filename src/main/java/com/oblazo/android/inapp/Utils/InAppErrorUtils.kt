/*
 * Builds InAppErrorModel values by pairing an InAppErrorCode with the InAppErrorMessage at the
 * same ordinal, so the two enums must list their entries in matching order.
 */
package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel

object InAppErrorUtils {

    fun showError(errorCode: InAppErrorCode, messageDescription: String?): InAppErrorModel {
        return InAppErrorModel(
            InAppErrorCode.values()[errorCode.ordinal],
            InAppErrorMessage.values()[errorCode.ordinal],
            messageDescription
        )

    }

    fun showError(errorId: Int?, messageDescription: String?): InAppErrorModel {
        // If no code has the given errorId, position stays 0 and the first code and message are
        // used.
        var position = 0
        InAppErrorCode.values().forEach {
            if (it.errorId == errorId) {
                position = it.ordinal
            }
        }
        return InAppErrorModel(
            InAppErrorCode.values()[position],
            InAppErrorMessage.values()[position],
            messageDescription
        )

    }
}
