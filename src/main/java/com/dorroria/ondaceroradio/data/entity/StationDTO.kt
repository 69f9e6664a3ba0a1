/*
 * Maps a station JSON object through Gson, with every field nullable and defaulting to null, so a
 * key missing from the JSON leaves that property null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Only username is a var, so it alone can be reassigned after parsing; the JSON key frontpageUrl
 * fills frontPageUrl.
 */
data class StationDTO(
    @SerializedName("stationId") val stationId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("links") val links: List<LinkDTO>? = null,
    @SerializedName("contact") val contact: ContactDataDTO? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("sectionId") val sectionId: Long? = null,
    @SerializedName("ubication") val ubication: UbicationDTO? = null,
    @SerializedName("frequencies") val frequencies: List<FrequencyDTO>? = null,
    @SerializedName("frontpageUrl") val frontPageUrl: String? = null
)
