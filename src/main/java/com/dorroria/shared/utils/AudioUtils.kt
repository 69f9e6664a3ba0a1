package com.dorroria.shared.utils

import com.dorroria.shared.entity.BaseAudioVO

object AudioUtils {
    /**
     * Copies at most the first ten items. Shorter lists are copied whole, and an empty list gives
     * an empty copy.
     */
    fun <T> firstTenItems(list: List<T>): ArrayList<T> {
        return ArrayList(if (list.size > 10) list.subList(0, 10) else list)
    }

    /**
     * The playlist when the first audio is chosen: the list from its start, at most ten items.
     */
    fun <T> playlistFromStart(list: List<T>): ArrayList<T> = firstTenItems(list)

    /**
     * Returns the selected item and up to ten items before it, newest first. Index 15 gives items
     * 15 down to 5. An absent item gives an empty list.
     */
    fun getRecentWindow(selected: BaseAudioVO, list: List<BaseAudioVO>): ArrayList<BaseAudioVO> {
        return ArrayList(
            if (list.indexOf(selected) > 9)
                list.subList(list.indexOf(selected) - 10, list.indexOf(selected) + 1).reversed()
            else
                list.subList(0, list.indexOf(selected) + 1).reversed()
        )
    }

}
