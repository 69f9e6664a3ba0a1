package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for Paginated list base audio. Contains a [List] of [AudioBO].
 *
 * @see AudioBO
 */
data class PaginatedListBaseAudioBO (
        val items: List<AudioBO>,
        val offset: Int,
        val size: Int,
        val totalElements: Long
)
