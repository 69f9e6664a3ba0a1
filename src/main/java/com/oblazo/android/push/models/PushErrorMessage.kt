package com.oblazo.android.push.models

/**
 * Enum with push error messages
 * @property errorMessage: String?
 */
enum class PushErrorMessage(val errorMessage: String?) {
    /**
     * Entries mirror PushErrorCode by name, so adding one here needs its counterpart there.
     */
    PUSH_INITIALIZATION_ERROR("initialization error"), // Error in push initialization
    PUSH_RECEPTION_ERROR("reception push error"),    //Error in push reception
    PUSH_TOPICS_ERROR("topics error"),    //Error in topics
    PUSH_DEVICE_ERROR("device error"),    //Error with device
    PUSH_EVENT_ERROR("event error"),    // Error in push events
    PUSH_TOKEN_ERROR("token error"),     // Error in push token
    PUSH_FCM_REGISTRATION("Fetching FCM registration token failed"),     // Error in push token
    PUSH_FCM_GET_INSTANCE("get Instance token error"),     // Error in push token
    PUSH_BAD_REQUEST("AppKey or deviceId null or empty")       // Error in push bad request
}
