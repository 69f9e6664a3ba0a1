/*
 * Parcelable news block item whose equality and hashing cover every field, including the
 * reassignable, nullable news list.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class NewsBlockItemVO(
        val id: String,
        val title: String,
        val type: String,
        val count: Int,
        val links: List<LinkVO>,
        var news: List<NewsVO>?
): Parcelable {

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        // count is an Int, so it is added as-is rather than through hashCode.
        result = 31 * result + count
        result = 31 * result + links.hashCode()
        // news is a var, so reassigning it changes the hash, which matters while the item sits in
        // a hash-based collection; null adds 0, whereas an empty list adds 1.
        result = 31 * result + (news?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsBlockItemVO(id=$id, title=$title, type=$type, count=$count, links=$links," +
                " news=$news)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsBlockItemVO) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (count != other.count) return false
        if (links != other.links) return false
        if (news != other.news) return false

        return true
    }
}
