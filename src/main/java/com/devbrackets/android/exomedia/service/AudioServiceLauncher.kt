/*
 * Holds start, stop and bind request flags for the AudioService class, with isStarting reading and
 * writing the private start flag.
 */
package com.devbrackets.android.exomedia.service

/**
 * Launcher for the [AudioService]
 */
class AudioServiceLauncher {
    private var startRequested = false
    var isStarting: Boolean
        get() = startRequested
        set(value) {
            startRequested = value
        }
    var stopRequested = false
    private var bindRequested = false
    val serviceClass: Class<AudioService> = AudioService::class.java
}
