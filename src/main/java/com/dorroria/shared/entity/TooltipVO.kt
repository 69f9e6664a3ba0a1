/*
 * Holds one tooltip's text with an optional title and optional drawable Int. Equality and hashing
 * are value-based over all three fields. Nulls are handled, so two tooltips with no title and no
 * drawable match on text alone.
 */
package com.dorroria.shared.entity

class TooltipVO(
    val drawable: Int?,
    val text: String,
    val title: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipVO) return false

        // The fields are compared in a different order than they are declared; the result is the
        // same either way.
        if (text != other.text) return false
        if (title != other.title) return false
        if (drawable != other.drawable) return false

        return true
    }

    /**
     * Null title or drawable contributes 0, matching how equals treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (drawable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TooltipVO(text=$text, title=$title, drawable=$drawable)"
    }
}
