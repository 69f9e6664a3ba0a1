/*
 * Parcelable entry of three strings: name, frequency and frequency type.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FrequencyVO(
    val name: String,
    val frequency: String,
    val frequencyType: String
) : Parcelable
