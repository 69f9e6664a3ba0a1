package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for NewsBlock base. Contains a [List] of [NewsBlockItemBO].
 *
 * @see NewsBlockItemBO
 */
data class NewsBlockBaseBO (
        val id: String,
        val frontId: String,
        val url: String,
        val title: String,
        val blockItems: List<NewsBlockItemBO>
) {
    // Hashes in the order id, frontId, blockItems, url, title
    override fun hashCode(): Int {
        // Equality still compares all five properties in constructor order, so equal objects hash
        // alike; reordering these steps changes hash values only.
        var result = id.hashCode()
        result = 31 * result + frontId.hashCode()
        result = 31 * result + blockItems.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String =
            "NewsBlockBaseBO(id=$id, frontId=$frontId, blockItems=$blockItems, url=$url, title=$title)"
}
