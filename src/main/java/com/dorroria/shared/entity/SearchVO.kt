/*
 * Search results by category with totals; because of the defaults, SearchVO() has empty lists and
 * a zero total and offset.
 */
package com.dorroria.shared.entity

data class SearchVO(
        val programs: List<Any> = emptyList(),
        var audios: List<BaseAudioVO> = emptyList(),
        var webnews: List<NewsVO> = emptyList(),
        val totalElements : Int = 0,
        var offset: Int = 0
)
