/*
 * Enumerates three network connection kinds: Wi-Fi, cellular and Ethernet.
 */
package com.dorroria.shared.entity

enum class ConnectionTypeEnum {
    WIFI,
    CELLULAR,
    ETHERNET
}
