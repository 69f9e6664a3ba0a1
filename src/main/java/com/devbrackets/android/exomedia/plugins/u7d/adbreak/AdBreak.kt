/*
 * Ad break span that Gson reads from the keys start and end; @Parcelize generates its Parcelable
 * code.
 */
package com.devbrackets.android.exomedia.plugins.u7d.adbreak

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdBreak(
    @SerializedName("start")
    val start: Double,

    @SerializedName("end")
    val end: Double
) : Parcelable
