package com.dorroria.shared.entity

class LoggedUserVO {

    /**
     * No fields are compared, so every LoggedUserVO equals every other instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggedUserVO) return false

        return true
    }

    // Hashing is not supported for this type
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "LoggedUserVO(name=null, settingsConfigured=false)"
    }
}
