/*
 * Carries social-sharing settings parsed from JSON by Gson: a Boolean flag and a string for each
 * of four networks, plus hashtag, via and urlPage strings shared across them.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so renaming a property keeps the JSON mapping
 * unchanged.
 */
data class PlayerRrssDTO(
    @SerializedName("hasTwitter") val hasTwitter: Boolean,
    @SerializedName("hasFacebook") val hasFacebook: Boolean,
    @SerializedName("hasGooglePlus") val hasGooglePlus: Boolean,
    @SerializedName("hasWhatsapp") val hasWhatsapp: Boolean,
    @SerializedName("twitter") val twitter: String,
    @SerializedName("facebook") val facebook: String,
    @SerializedName("googlePlus") val googlePlus: String,
    @SerializedName("whatsapp") val whatsapp: String,
    @SerializedName("hashtag") val hashtag: String,
    @SerializedName("via") val via: String,
    @SerializedName("urlPage") val urlPage: String
)
