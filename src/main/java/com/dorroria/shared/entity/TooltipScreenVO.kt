/*
 * Groups the tooltips of one screen with a shown flag and an optional user name. The tooltips list
 * starts empty and is filled after construction. Equality, hashing and printing cover the list, so
 * adding a tooltip changes the result of each.
 */
package com.dorroria.shared.entity

class TooltipScreenVO(
    val hasBeenShown: Boolean,
    val tooltipScreen: TooltipScreenEnum,
    val userName: String? = null
) {
    /**
     * This list sits outside the constructor, so callers add to it after building the object.
     */
    val tooltips = mutableListOf<TooltipVO>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipScreenVO) return false

        if (hasBeenShown != other.hasBeenShown) return false
        if (tooltipScreen != other.tooltipScreen) return false
        if (userName != other.userName) return false
        // List equality compares size and then each TooltipVO in order, so the same tooltips in a
        // different order make two screens unequal.
        if (tooltips != other.tooltips) return false

        return true
    }

    /**
     * The hash is folded over the same four values that equals compares, so it shifts whenever the
     * tooltips list changes.
     */
    override fun hashCode(): Int {
        var result = hasBeenShown.hashCode()
        result = 31 * result + tooltipScreen.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + tooltips.hashCode()
        return result
    }

    override fun toString(): String {
        return "TooltipScreenVO(hasBeenShown=$hasBeenShown, tooltipScreen=$tooltipScreen, userName=$userName, tooltips=$tooltips)"
    }
}
