/*
 * On a swipe-to-refresh gesture, flags the fragment for a forced reload first, then reloads its
 * section.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NewsSectionRefreshListener(
    private val fragment: NewsSectionFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.forceReload = true
        fragment.loadSection(true)
    }
}
