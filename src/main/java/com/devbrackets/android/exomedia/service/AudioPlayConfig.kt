package com.devbrackets.android.exomedia.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property positionToSeek Playback position to go to
 */
@Parcelize
data class AudioPlayConfig(
    val positionToSeek: Long,
    val audioDelay: Long?,
    val audioSpeed: Float?
): Parcelable
