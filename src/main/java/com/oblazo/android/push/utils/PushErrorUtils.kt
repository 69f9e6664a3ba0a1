package com.oblazo.android.push.utils

import com.oblazo.android.push.models.PushErrorCode
import com.oblazo.android.push.models.PushErrorMessage
import com.oblazo.android.push.models.PushErrorModel

/**
 * Class PushErrorUtils
 *
 * Utils class to convert error codes from internal use into an error code
 * with an ID (and optional description) to the final user.
 *
 */
object PushErrorUtils {

    /**
     *  Method to show an object error.
     *
     *  @param errorCode: error code to convert
     *  @param messageDescription: Optional description
     *
     *  @return errorObjet: Returns an object error with the description.
     */
    fun showError(errorCode: PushErrorCode, messageDescription: String?): PushErrorModel {
        // Relies on PushErrorCode and PushErrorMessage declaring entries in the same order. Entry
        // n of one pairs with entry n of the other, so reordering either breaks the pairing.
        return PushErrorModel(errorCode = PushErrorCode.values()[errorCode.ordinal],
            errorMessage = PushErrorMessage.values()[errorCode.ordinal], descriptionMessage = messageDescription)
    }

    /**
     * Method to show an object error.
     *
     * @param errorId: code error to convert
     * @param messageDescription: optional description
     *
     * @return errorObjet: Returns an object error with description.
     */
    fun showError(errorId: Int?, messageDescription: String?): PushErrorModel {
        // An unknown or null id falls back to ordinal 0. If ids repeat, the last matching entry
        // wins.
        var indexError = 0
        for (error in PushErrorCode.values()) {
            if (error.errorId == errorId) {
                indexError = error.ordinal
            }
        }

        return PushErrorModel(errorCode = PushErrorCode.values()[indexError],
            errorMessage = PushErrorMessage.values()[indexError], descriptionMessage = messageDescription)
    }
}
