/*
 * Groups nine values, each nullable, so callers must handle any being missing; embeddedMode can be
 * true, false or null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class OmnitureBO(
        val section: String?,
        val category: String?,
        val channel: String?,
        val type: String?,
        val name: String?,
        val embeddedMode: Boolean?,
        val videoType: String?,
        val creator: String?,
        val property: String?
)
