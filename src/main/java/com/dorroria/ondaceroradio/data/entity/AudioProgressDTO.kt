/*
 * Records how far one audio was played and when, in milliseconds.
 */
package com.dorroria.ondaceroradio.data.entity

data class AudioProgressDTO(
    val progressSeconds: Int = 0,
    val dateMillis: Long = 0,
    val audioId: String
)
