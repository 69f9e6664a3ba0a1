/*
 * Builds CustomerErrorModel values by pairing a CustomerErrorCode with the CustomerErrorMessage at
 * the same ordinal, so both enums must keep their entries in the same order.
 */
package com.oblazo.android.customer.utils

import com.oblazo.android.customer.models.CustomerErrorCode
import com.oblazo.android.customer.models.CustomerErrorMessage
import com.oblazo.android.customer.models.CustomerErrorModel

object CustomerErrorUtils {

    /**
     * Method to obtain error by error code.
     */
    fun showError(errorCode:CustomerErrorCode, messageDescription:String?):CustomerErrorModel {
        val index = errorCode.ordinal
        return CustomerErrorModel(
                CustomerErrorCode.values()[index],
                CustomerErrorMessage.values()[index],
                messageDescription)
    }

    fun showError(errorId:Int?, messageDescription:String?):CustomerErrorModel {
        // Ordinal 0 is used when no code's errorId equals errorId, and with several matches the
        // last one wins.
        var index = 0
        for (item in CustomerErrorCode.values()) {
            if (item.errorId == errorId) {
                index = item.ordinal
            }
        }
        return CustomerErrorModel(
                CustomerErrorCode.values()[index],
                CustomerErrorMessage.values()[index],
                messageDescription)
    }
}
