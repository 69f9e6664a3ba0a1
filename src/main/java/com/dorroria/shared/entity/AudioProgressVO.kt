/*
 * Playback progress for an audio; every field defaults to zero or null.
 */
package com.dorroria.shared.entity

data class AudioProgressVO (
        val progressPercentage : Int = 0,
        val timeMillis : Long = 0,
        val audioId : String? = null
)
