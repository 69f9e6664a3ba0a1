/*
 * Holds the ads control settings that Gson fills from the JSON field "gap".
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class AdsControlDTO(
        @SerializedName(value = "gap")
        val gap: Int
)
