/*
 * Groups cover URLs, of which programsUrl is the only one that cannot be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PropertyCoverBO(val newsUrl: String?, val programsUrl: String, val podcastUrl: String?,
                           val newsletterUrl: String?, val highlights: String?)
