/*
 * Describes one broadcast window read from JSON, with start and end dates kept as raw strings and
 * a live flag.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class BroadcastDTO(
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("isLive")
    val isLive: Boolean,
    @SerializedName("program")
    val relatedProgram: ProgramDTO? = null,
    @SerializedName("special")
    val specialProgram: SpecialDTO? = null,
    @SerializedName("event")
    val event: EventDTO? = null
)
