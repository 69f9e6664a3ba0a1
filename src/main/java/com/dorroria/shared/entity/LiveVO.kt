/*
 * Parcelable lists of current and optional next live entries; equality compares both lists, with a
 * null next counting as empty.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import java.util.Objects
import kotlinx.parcelize.Parcelize

@Parcelize
class LiveVO(val current: List<LiveItemVO>, val next: List<LiveItemVO>?) : Parcelable {

    /**
     * Hashes the first current entry plus both sizes; a null next and an empty next both give 0,
     * as equals requires.
     */
    override fun hashCode() = Objects.hash(current.getOrNull(0)?.hashCode() ?: 0, current.size, next?.size ?: 0)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is LiveVO) return false
        return current == other.current && (next ?: emptyList<LiveItemVO>()) == (other.next
            ?: emptyList<LiveItemVO>())
    }

    override fun toString(): String {
        return "LiveVO(current=$current, next=$next)"
    }

}
