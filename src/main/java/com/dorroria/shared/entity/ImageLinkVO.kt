/*
 * Parcelable title-and-URL pair with value equality over both nullable fields; hashCode folds them
 * with multiplier 31, treating null as 0, so an instance with both fields null hashes to 0.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ImageLinkVO(
    val title: String?,
    val url: String?
) : Parcelable {

    override fun toString(): String {
        return "ImageLinkVO(title=$title, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLinkVO) return false

        if (title != other.title) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

}
