/*
 * Maps each connection-related dialog to the tag string used to identify it.
 */
package com.dorroria.shared.audioservice

enum class ConnectionDialogTagEnum (val tag:String){
    WIFI_LOST_TAG("WifiLostDialog"),
    PLAY_ONLY_WIFI_TAG("PlayOnlyWifiDialog"),
    CONNECTION_ERROR_TAG("ConnectionErrorDialog");

    fun tag() = tag
}
