/*
 * Gson-mapped navigation target with an optional program tab; Gson skips Kotlin null checks, so a
 * missing url, href or pageType still arrives as null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NavigationHrefDTO(
    @SerializedName("url")
    val url : String,
    @SerializedName("href")
    val href : String,
    @SerializedName("pageType")
    val pageType : String,
    @SerializedName("programTabDTO")
    val programTabDTO: ProgramTabDTO?
)
