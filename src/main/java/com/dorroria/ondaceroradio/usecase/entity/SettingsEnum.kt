/*
 * Names the setting keys as plain enum constants that carry no data.
 */
package com.dorroria.ondaceroradio.usecase.entity

enum class SettingsEnum {
    STATION,
    AUTO_PLAY,
    WIFI_PLAY,
    SELF_OFF,
    WRONG_OPTION,
    NO_USER_LOGIN_USERNAME,
    NOTIFICATIONS_GENERAL
}
