/*
 * Wraps an untyped menu list; equality and the hash use the whole list.
 */
package com.dorroria.shared.entity

class NewsMenuBaseVO(val menu: List<*>) {

    /**
     * Filters on every read, returning a new list that drops any element that isn't a
     * NewsMenuItemVO.
     */
    val menuItems: List<NewsMenuItemVO> get() = menu.filterIsInstance<NewsMenuItemVO>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsMenuBaseVO) return false
        if (menu != other.menu) return false

        return true
    }

    override fun hashCode(): Int {
        return menu.hashCode()
    }

    override fun toString(): String {
        return "NewsMenuBaseVO(menu=$menu)"
    }


}
