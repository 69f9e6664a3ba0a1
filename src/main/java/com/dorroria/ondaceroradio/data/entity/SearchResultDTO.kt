package com.dorroria.ondaceroradio.data.entity

/**
 * Represents each property of the whole json search result
 */
data class SearchResultDTO(
        var items: List<SearchItemDTO> = listOf(),
        var offset: Int = 0,
        var size: Int = 0,
        var totalElements: Int = 0
)
