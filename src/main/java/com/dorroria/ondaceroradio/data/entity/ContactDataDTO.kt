/*
 * Groups contact channels parsed from JSON by Gson into one list of ContactItemDTO entries per
 * channel, with each list read from the JSON key of the same name.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ContactDataDTO(
    @SerializedName("emails")
    val emails: List<ContactItemDTO>,
    @SerializedName("facebook")
    val facebook: List<ContactItemDTO>,
    @SerializedName("instagram")
    val instagram: List<ContactItemDTO>,
    @SerializedName("telephones")
    val telephones: List<ContactItemDTO>,
    @SerializedName("twitter")
    val twitter: List<ContactItemDTO>,
    @SerializedName("whatsapp")
    val whatsapp: List<ContactItemDTO>,
    @SerializedName("youtube")
    val youtube: List<ContactItemDTO>? = null,
    @SerializedName("twitch")
    val twitch: List<ContactItemDTO>? = null,
    @SerializedName("tikTok")
    val tikTok: List<ContactItemDTO>? = null,
)
