/*
 * Holds the display data for a highlight; every field is nullable, so callers must handle absent
 * values.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SuperHighlightBO(
    val title: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val position: Int?,
    val textColor: String?,
    val buttonColor: String?
)
