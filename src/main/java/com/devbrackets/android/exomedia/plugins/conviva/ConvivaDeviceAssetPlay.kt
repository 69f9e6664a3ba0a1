/*
 * Parcelable holder of three nullable flags; its toString joins them with pipe separators and
 * prints nulls as "null".
 */
package com.devbrackets.android.exomedia.plugins.conviva

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConvivaDeviceAssetPlay(val primary: Boolean?, val secondary: Boolean?, val tertiary: Boolean?) :
    Parcelable {
    override fun toString(): String {
        return "${primary} | ${secondary} | ${tertiary}"
    }
}
