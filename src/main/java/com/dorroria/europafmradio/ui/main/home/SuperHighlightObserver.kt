/*
 * Shows the first super-highlight of the received list in the home adapter and redraws only the
 * row at position 1.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter

class SuperHighlightObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(superHighlightItems: Any?) {
        val superhighlightItemsVOList =
            superHighlightItems as List<SuperHighlightVO>
        // An empty list yields a SuperHighlightVO built from fixed default arguments, so the row
        // is still refreshed.
        val superHighlightItemVO = if (superhighlightItemsVOList.isNotEmpty()) {
            superhighlightItemsVOList[0]
        } else {
            SuperHighlightVO(
                "",
                "",
                "",
                -1,
                "",
                ""
            )
        }
        (homeFragment.binding?.recyclerView?.adapter as? HomeNewsAdapter)?.let {
            it.superHighlight = superHighlightItemVO
            // Only position 1 is invalidated, so the super-highlight must sit in that row.
            it.notifyItemChanged(1)
        }
    }

}
