/*
 * Describes one program tab from JSON; type stays a raw String rather than a ProgramTabTypeEnum,
 * and tabId may be null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ProgramTabDTO(
    @SerializedName("tabId")
    val tabId: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("href")
    val href: String?
)
