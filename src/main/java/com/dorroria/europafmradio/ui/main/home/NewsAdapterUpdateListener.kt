/*
 * Pushes an audio state pair into the home news adapter and redraws the whole list, but only when
 * either element differs from the adapter's current pair.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter

class NewsAdapterUpdateListener(private val fragment: HomeFragment) : (Pair<*, *>) -> Unit {

    override fun invoke(pair: Pair<*, *>) {
        val fragmentHomeBinding = fragment.binding
        val adp = fragmentHomeBinding?.recyclerView?.adapter
        // Nothing happens when the binding is gone or the list holds another adapter type.
        val newsAdapter = adp as? HomeNewsAdapter
        if (newsAdapter != null && (pair.first != newsAdapter.audioState.first || pair.second != newsAdapter.audioState.second)) {
            newsAdapter.audioState = pair
            newsAdapter.notifyDataSetChanged()
        }
    }

}
