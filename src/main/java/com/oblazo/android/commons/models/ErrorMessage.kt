package com.oblazo.android.commons.models

/**
 * Constants pair by name with ErrorCode, except TOPICS_NOT_SUBSCRIBE, which has no ErrorCode of
 * the same name.
 */
enum class ErrorMessage(val errorMessage: String?) {
    // General errors
    GENERAL_ERROR("general error"),
    APPKEY_BAD_REQUEST("AppKey null or empty"),

    // API errors
    API_SERVER_ERROR("server error"),
    API_PARAMETER_MISSING("parameter missing"),
    API_APPKEY_NOT_VALID("appKey not valid"),
    API_FORBIDDEN_REQUEST("forbidden request"),
    API_NOT_FOUND("not found"),
    API_TOPICS_ARE_INSERTED("topics are inserted"),

    //CUSTOM TOPIC ERROR MESSAGE
    TOPICS_NOT_SUBSCRIBE("not subscribe to topic"),

    //CUSTOM ERROR MESSAGE API
    BAD_REQUEST_SERVER_ERROR("bad request server error");

}
