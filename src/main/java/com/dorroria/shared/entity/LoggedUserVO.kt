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

    // All instances are equal, so they share one hash
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "LoggedUserVO(name=null, settingsConfigured=false)"
    }
}
