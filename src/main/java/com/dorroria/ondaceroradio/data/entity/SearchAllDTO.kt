package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Represents the whole json search result from the api
 */

data class SearchAllDTO(
    @SerializedName("PROGRAMS")
    var programs:  SearchResultDTO? = null,
    @SerializedName("AUDIOS")
    var audios: SearchResultDTO? = null,
    @SerializedName("NEWS")
    var webnews: SearchResultDTO? = null
)
