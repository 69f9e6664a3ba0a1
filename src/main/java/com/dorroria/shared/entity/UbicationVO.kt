/*
 * Holds a region and province pair as a Parcelable value with equality by both strings. The
 * no-argument constructor yields empty strings and is the default location StationVO uses.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class UbicationVO(
    val region: String,
    val province: String
): Parcelable {

    /**
     * Parcelize restores objects through the primary constructor, so this secondary constructor
     * only serves callers that want an empty location.
     */
    constructor(): this("", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UbicationVO) return false

        if (region != other.region) return false
        if (province != other.province) return false

        return true
    }

    /**
     * Standard 31-fold over region then province.
     */
    override fun hashCode(): Int {
        var result = region.hashCode()
        result = 31 * result + province.hashCode()
        return result
    }

    override fun toString(): String {
        return "UbicationVO(region=$region, province=$province)"
    }
}
