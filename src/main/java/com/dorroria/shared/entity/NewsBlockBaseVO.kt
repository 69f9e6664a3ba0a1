/*
 * Non-parcelable news block holding ids, a URL and its list of block items, with value equality
 * across all four fields and a matching 31-multiplier hash.
 */
package com.dorroria.shared.entity

class NewsBlockBaseVO(
    val id: String,
    val frontId: String,
    val blockItems: List<NewsBlockItemVO>,
    val url: String
) {
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + frontId.hashCode()
        // Delegates to the list's element-wise hash, so the news contents of each item also affect
        // this block's hash.
        result = 31 * result + blockItems.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsBlockBaseVO(id=$id, frontId=$frontId, blockItems=$blockItems, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsBlockBaseVO) return false

        if (id != other.id) return false
        if (frontId != other.frontId) return false
        if (blockItems != other.blockItems) return false
        if (url != other.url) return false

        return true
    }
}
