package com.oblazo.android.hms.models

/**
 * Error Messages
 * @param errorMessage Error description
 */
enum class HMSErrorMessage(val errorMessage: String?) {
    /**
     * Each message pairs with the HMSErrorCode entry of the same name and position. Keep both
     * enums in step.
     */
    PUSH_INITIALIZATION_ERROR("initialization error"),// init push
    PUSH_RECEPTION_ERROR("reception push error"),// receive push
    PUSH_TOPICS_ERROR("topics error"),// request topics
    PUSH_DEVICE_ERROR("device error"),// device
    PUSH_EVENT_ERROR("event error"),// push event
    PUSH_TOKEN_ERROR("token error"),// token
    PUSH_FCM_REGISTRATION("Fetching FCM registration token failed"),
    PUSH_FCM_GET_INSTANCE("get Instance token error"),
    PUSH_BAD_REQUEST("AppKey or deviceId null or empty")
}
