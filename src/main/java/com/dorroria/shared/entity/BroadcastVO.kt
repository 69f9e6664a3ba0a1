/*
 * Parcelable broadcast slot holding start and end date strings, a live flag and an optional
 * program, special or event.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BroadcastVO (
        val startDate: String,
        val endDate : String,
        val isLive : Boolean,
        val relatedProgram: ProgramVO?,
        val specialProgram: SpecialVO?,
        val event: EventVO?
) : Parcelable
