/*
 * Pairs an ErrorCode and ErrorMessage with an optional free-text description.
 */
package com.oblazo.android.commons.models

data class ErrorModel(
    val errorCode: ErrorCode,
    val errorMessage: ErrorMessage,
    val descriptionMessage: String?
)
