/*
 * Paging state where only offset is mutable; it defaults to zero, with size ten.
 */
package com.dorroria.shared.entity

data class PaginationVO(
    var offset: Int = 0,
    val size: Int = 10,
    val totalElements: Long = 0
)
