/*
 * Gson maps one day's schedule JSON onto this class: the day, its broadcasts, and global and local
 * events as nullable lists of the same broadcast type.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ScheduleDTO(
        @SerializedName("day")
        val day: String,
        @SerializedName("broadcasts")
        val broadcasts: List<BroadcastDTO>,
        @SerializedName("globalEvents")
        val globalEvents: List<BroadcastDTO>? = emptyList(),
        @SerializedName("localEvents")
        val localEvents: List<BroadcastDTO>? = emptyList()
)
