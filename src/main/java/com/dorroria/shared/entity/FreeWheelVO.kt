/*
 * Parcelable ad settings: an id, live and preroll flags, optional preroll duration.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreeWheelVO(
    val id: String,
    val live: Boolean,
    val prerolls: Boolean,
    val prerollsDuration: Int?
) : Parcelable
