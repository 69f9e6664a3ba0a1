/*
 * Parcelable bundle of ad plugin type, ad server URL and live-stream flag, with Parcel code
 * generated by kotlinx.parcelize.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import android.os.Parcelable
import com.devbrackets.android.exomedia.plugins.AdPluginType
import kotlinx.parcelize.Parcelize

@Parcelize
data class VastReaderData(
    val adPluginType: AdPluginType,
    val urlAdServer: String,
    val isLiveStreaming: Boolean
) : Parcelable
