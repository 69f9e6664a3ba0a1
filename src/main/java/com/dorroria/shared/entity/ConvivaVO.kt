/*
 * Parcelable playback metadata: asset name, duration text, nullable live flag and two maps of
 * custom values.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ConvivaVO(
    val custom: HashMap<String, @RawValue Any?>,
    val customAdv: HashMap<String, @RawValue Any?>,
    val assetName: String?,
    val duration: String?,
    val isLive: Boolean?
) : Parcelable
