/*
 * Carries the URLs and highlight text for a cover screen; only programsUrl is required.
 */
package com.dorroria.europafmradio.entity

data class PropertyCoverVO(
    val newsUrl: String?,
    val programsUrl: String,
    val highlights: String?
)
