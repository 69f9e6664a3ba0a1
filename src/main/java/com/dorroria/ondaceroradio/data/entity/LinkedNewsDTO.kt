/*
 * Holds a URL, optional title and id; toString lists all three.
 */
package com.dorroria.ondaceroradio.data.entity

data class LinkedNewsDTO(
    val url: String?,
    val title: String? = null,
    val id: Long?
) {
    override fun toString(): String = "LinkedNewsDTO(url=$url, title=$title, id=$id)"
}
