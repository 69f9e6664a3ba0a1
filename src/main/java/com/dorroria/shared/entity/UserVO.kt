/*
 * Wraps a user name as a Parcelable value. Equality, hashing and printing depend on the name
 * alone.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class UserVO(
    val name: String
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserVO) return false

        if (name != other.name) return false

        return true
    }

    /**
     * The hash is the name's hash, consistent with equals comparing only name.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "UserVO(name=$name)"
    }
}
