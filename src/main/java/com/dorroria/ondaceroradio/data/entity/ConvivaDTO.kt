/*
 * Gson-mapped Conviva playback metadata, holding the asset name, duration and live flag, plus two
 * open key-value maps.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ConvivaDTO(
    @SerializedName("custom")
    val custom: HashMap<String, Any> = hashMapOf(),
    @SerializedName("customAdv")
    val customAdv: HashMap<String, Any> = hashMapOf(),
    @SerializedName("assetName")
    val assetName: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("isLive")
    val isLive: Boolean? = null,
)
