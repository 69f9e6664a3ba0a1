/*
 * Holds the version-control response as Gson parses it, with each field tied to its JSON key;
 * blocked and whitelist may be absent.
 */
package com.velrilix.controlversion.data.entity

import com.google.gson.annotations.SerializedName

data class VersionControlDTO(
    @SerializedName("device")
    val device: String,
    @SerializedName("min")
    val min: String,
    @SerializedName("actual")
    val actual: String,
    @SerializedName("blocked")
    val blocked: List<String>? = null,
    @SerializedName("whitelist")
    val whitelist: List<String>? = null
)
