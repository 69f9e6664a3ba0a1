/*
 * One contact entry, with a non-null name and a nullable data value.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ContactItemDTO(
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("name")
    val name: String
)
