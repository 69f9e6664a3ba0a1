package com.velrilix.controlversion.library.entity

/**
 * This class represents the version control result.
 * SHOULD_UPDATE means that it is able to watch but an update is able to update
 * MUST_UPDATE means that it is not possible to use the app until the app is updated
 * OK means that it is possible to watch the app without any problem
 * ERROR_CONNECTION means that, for any reason, the connection has gone wrong
 * INCOMPATIBLE_RESULT means that the result that is coming is not as it is expected
 */
enum class VersionControlResult {
    SHOULD_UPDATE,
    MUST_UPDATE,
    OK,
    /**
     * Also returned when the error handler receives no throwable at all.
     */
    ERROR_CONNECTION,
    /**
     * Returned for IllegalArgumentException or MalformedJsonException, meaning the response could
     * not be parsed.
     */
    INCOMPATIBLE_RESULT
}
