/*
 * Runnable that searches with the activity's current search-field text.
 */
package com.dorroria.europafmradio.ui.search

class SearchTextRunnable(private val activity: SearchActivity): Runnable {
    override fun run() {
        activity.search(activity.searchEditText?.text.toString())
    }
}
