package com.oblazo.android.commons.models

/**
 * Enum with possible errorId
 */
enum class ErrorCode(val errorId: Int?) {
    // General errors
    GENERAL_ERROR(600),
    /**
     * 6xx and 4800 lie outside the HTTP status range, while the API codes reuse HTTP status
     * numbers.
     */
    APPKEY_BAD_REQUEST(604),


    // API errors
    API_SERVER_ERROR(500),
    API_PARAMETER_MISSING(400),
    API_APPKEY_NOT_VALID(401),
    API_FORBIDDEN_REQUEST(403),
    API_NOT_FOUND(404),
    API_TOPICS_ARE_INSERTED(409),

    //CUSTOM CODE ERROR API
    BAD_REQUEST_SERVER_ERROR(4800)


}
