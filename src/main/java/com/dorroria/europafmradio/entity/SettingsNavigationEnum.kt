/*
 * Names the two settings destinations, autoplay and Wi-Fi play, used in settings navigation.
 */
package com.dorroria.europafmradio.entity

enum class SettingsNavigationEnum {
    AUTOPLAY_SETTING,
    WIFI_PLAY,
}
