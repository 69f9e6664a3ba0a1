/*
 * Parcelable schedule for one day, with its broadcasts and its global and local event lists.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Only isPastDay is a var, so it can be changed after construction.
 */
@Parcelize
data class ScheduleVO(
        val day: String,
        val dayOfWeek: String,
        val comparableDate: String,
        val broadcasts: List<BroadcastVO>,
        val globalEvents: List<BroadcastVO>,
        val localEvents: List<BroadcastVO>,
        var isPastDay: Boolean
) : Parcelable
