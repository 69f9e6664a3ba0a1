package com.oblazo.android.push.models

/**
 * Enum with push error codes
 * @property errorId: Int?
 */
enum class PushErrorCode (val errorId: Int?) {
    /**
     * Codes are grouped by area; the 17xx entries refine token problems. Each entry has a
     * same-named PushErrorMessage.
     */
    PUSH_INITIALIZATION_ERROR(1000), // Error in push initialization
    PUSH_RECEPTION_ERROR(1200),    //Error in push reception
    PUSH_TOPICS_ERROR(1400),    //Error in topics
    PUSH_DEVICE_ERROR(1500),    //Error with device
    PUSH_EVENT_ERROR(1600),    // Error in push events
    PUSH_TOKEN_ERROR(1700),     // Error in push token
    PUSH_FCM_REGISTRATION(1701),     // Error in push token
    PUSH_FCM_GET_INSTANCE(1702),     // Error in push token
    PUSH_BAD_REQUEST(1704);         // AppKey or deviceId null or empty

    /** Log text: the code's name followed by [text]. */
    operator fun plus(text: String?): String = "$name$text"
}
