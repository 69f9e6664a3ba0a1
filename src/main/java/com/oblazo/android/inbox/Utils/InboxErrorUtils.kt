/*
 * Builds InboxErrorModel values by pairing an InboxErrorCode with the InboxErrorMessage at the
 * same ordinal.
 */
package com.oblazo.android.inbox.Utils

import com.oblazo.android.inbox.models.InboxErrorCode
import com.oblazo.android.inbox.models.InboxErrorMessage
import com.oblazo.android.inbox.models.InboxErrorModel

object InboxErrorUtils {

    fun showError(errorCode: InboxErrorCode, messageDescription: String?): InboxErrorModel {
        // Relies on both enums being declared in the same order.
        val id = errorCode.ordinal
        return InboxErrorModel(errorCode, InboxErrorMessage.values()[id], messageDescription)
    }

    fun showError(errorId: Int?, messageDescription: String?): InboxErrorModel {
        var index = 0

        // With no matching errorId the index stays 0, giving the first code; if several codes
        // match, the last one wins.
        for (errorCode in InboxErrorCode.values()) {
            if (errorCode.errorId == errorId) {
                index = errorCode.ordinal
            }
        }
        return InboxErrorModel(InboxErrorCode.values()[index], InboxErrorMessage.values()[index], messageDescription)
    }
}
