/*
 * Gson-mapped ad-break settings: live, pre-, mid- and post-roll flags with durations and an id.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys keep them; prerollsDuration alone falls back to
 * null, not 0.
 */
data class FreeWheelDTO(
    @SerializedName("live")
    val live: Boolean = false,
    @SerializedName("prerolls")
    val prerolls: Boolean = false,
    @SerializedName("midrolls")
    val midrolls: Boolean = false,
    @SerializedName("postrolls")
    val postrolls: Boolean = false,
    @SerializedName("prerollsDuration")
    val prerollsDuration: Int? = null,
    @SerializedName("midrollsDuration")
    val midrollsDuration: Int = 0,
    @SerializedName("postrollsrollsDuration")
    val postrollsDuration: Int = 0,
    @SerializedName("id")
    val id: String? = null

)
