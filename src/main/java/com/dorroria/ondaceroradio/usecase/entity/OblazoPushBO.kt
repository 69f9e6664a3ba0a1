/*
 * Compares push payloads by title and body only, keeping hashCode consistent with equals.
 */
package com.dorroria.ondaceroradio.usecase.entity

class OblazoPushBO {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OblazoPushBO) return false
        // True only when both title and body match.
        val isSameObject = !(title != other.title || body != other.body)
        return isSameObject
    }

    override fun hashCode(): Int {
        // A null title hashes to 0 through Kotlin's nullable hashCode extension.
        var result = title.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        return "OblazoPushBO(title=$title, body=$body)"
    }

    private val title: String? = null
    private val body: String? = null
}
