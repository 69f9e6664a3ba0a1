/*
 * Holds one page of card items with its offset, size and total count; only items can be
 * reassigned.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SearchResultBO(
    var items: List<CardModuleBO>,
    val offset: Int,
    val size: Int,
    val totalElements: Int
)
