/*
 * Holds station detail parsed by Gson; unlike StationDTO, every field is non-nullable with no
 * default, and the JSON key stationId fills id.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class StationDetailDTO(
    @SerializedName("stationId") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("frequency") val frequency: String,
    @SerializedName("contact") val contact: ContactDataDTO,
    @SerializedName("description") val description: String,
    @SerializedName("sectionId") val sectionId: Long,
    @SerializedName("frontpageUrl") val frontPageUrl: String
)
