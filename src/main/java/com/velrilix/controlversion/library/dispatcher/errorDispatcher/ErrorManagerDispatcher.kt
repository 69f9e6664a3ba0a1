/*
 * Turns a failure from a version-control request into a result for the caller: parse-type errors
 * become INCOMPATIBLE_RESULT, and any other throwable, or null, becomes ERROR_CONNECTION.
 */
package com.velrilix.controlversion.library.dispatcher.errorDispatcher

import com.velrilix.controlversion.library.entity.VersionControlResult
import com.google.gson.stream.MalformedJsonException

internal class ErrorManagerDispatcher {

    fun handleErrorResponse(throwable: Throwable?): VersionControlResult {

        return if (throwable != null) {
            // Subclasses also match, so a NumberFormatException yields INCOMPATIBLE_RESULT.
            when (throwable) {
                is IllegalArgumentException -> VersionControlResult.INCOMPATIBLE_RESULT
                is MalformedJsonException -> VersionControlResult.INCOMPATIBLE_RESULT
                else -> VersionControlResult.ERROR_CONNECTION
            }
        } else {
            VersionControlResult.ERROR_CONNECTION
        }

    }

}
