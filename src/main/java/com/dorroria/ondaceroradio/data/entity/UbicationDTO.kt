/*
 * Holds a region and province pair that Gson maps from the same-named JSON keys.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class UbicationDTO(
    @SerializedName("region") val region: String,
    @SerializedName("province") val province: String
)
