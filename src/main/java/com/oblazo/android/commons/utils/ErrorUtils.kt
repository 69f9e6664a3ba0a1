package com.oblazo.android.commons.utils

import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel

/**
 *
 * Class to process Errors
 *
 * @see [ErrorUtils]
 * @see [ErrorUtils.showError]
 */
object ErrorUtils {

    /**
     * Method to create a error model by ErrorCode
     * @param errorCode: [ErrorCode]
     * @param messageDescription: [String] more information about the error
     *
     * @return [ErrorModel]
     *
     */
    fun showError(errorCode: ErrorCode, messageDescription: String?): ErrorModel {
        val errorIndex = errorCode.ordinal
        return ErrorModel(
            ErrorCode.values()[errorIndex],
            ErrorMessage.values()[errorIndex],
            messageDescription
        )
    }

    /**
     * Method to create a error model by error Id
     * @param errorId: [Int]
     * @param messageDescription: [String] more information about the error
     *
     * @return [ErrorModel]
     *
     */
    fun showError(errorId: Int?, messageDescription: String?): ErrorModel {
        var errorIndex = 0
        for (value in ErrorCode.values()) {
            if (value.errorId == errorId) {

                errorIndex = value.ordinal
            }
        }
        return ErrorModel(
            ErrorCode.values()[errorIndex],
            ErrorMessage.values()[errorIndex],
            messageDescription
        )
    }

}
