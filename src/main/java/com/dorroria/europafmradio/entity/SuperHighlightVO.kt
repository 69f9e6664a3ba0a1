/*
 * Describes a featured item by title, link, image, position and colours, with every field
 * nullable.
 */
package com.dorroria.europafmradio.entity

data class SuperHighlightVO (
    val title: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val position: Int?,
    val textColor: String?,
    val buttonColor: String?
)
