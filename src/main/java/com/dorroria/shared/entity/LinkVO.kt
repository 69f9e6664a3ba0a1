/*
 * Parcelable link description of five nullable strings, compared field by field, so two instances
 * with the same href, media, title, type and rel are equal and hash alike.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class LinkVO(
    val href: String?,
    val media: String?,
    val title: String?,
    val type: String?,
    val rel: String?
) : Parcelable {

    override fun toString(): String {
        return "LinkVO(href=$href, media=$media, title=$title, type=$type, rel=$rel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkVO) return false

        if (href != other.href) return false
        if (media != other.media) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (rel != other.rel) return false

        return true
    }

    /**
     * Fields fold in order as 31 * result + hash, with null counting as 0, so swapping two values
     * usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = href?.hashCode() ?: 0
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (rel?.hashCode() ?: 0)
        return result
    }
}
