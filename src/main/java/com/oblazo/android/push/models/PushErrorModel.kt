/*
 * Groups an error code, its message, and an optional free-text description.
 */
package com.oblazo.android.push.models

data class PushErrorModel (
    val errorCode: PushErrorCode,
    val errorMessage: PushErrorMessage,
    val descriptionMessage: String?
)
