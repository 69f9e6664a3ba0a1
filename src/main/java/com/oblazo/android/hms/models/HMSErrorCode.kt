package com.oblazo.android.hms.models

/**
 * Error codes
 * @param errorId Error code
 */
enum class HMSErrorCode(val errorId: Int?) {
    /**
     * Entries mirror HMSErrorMessage by name and order. Add or move entries in both enums
     * together.
     */
    PUSH_INITIALIZATION_ERROR(1000),// init push
    PUSH_RECEPTION_ERROR(1200),// receive push
    PUSH_TOPICS_ERROR(1400),// request topics
    PUSH_DEVICE_ERROR(1500),// device
    PUSH_EVENT_ERROR(1600),// push event
    PUSH_TOKEN_ERROR(1700),// token
    PUSH_FCM_REGISTRATION(1701),
    PUSH_FCM_GET_INSTANCE(1702),
    PUSH_BAD_REQUEST(1704);

    /** Log text: the code's name followed by [text]. */
    operator fun plus(text: String?): String = "$name$text"
}
