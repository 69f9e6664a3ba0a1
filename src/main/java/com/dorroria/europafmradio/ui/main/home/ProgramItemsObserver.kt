/*
 * Puts a new program list into the home adapter and redraws the whole list; nothing happens when
 * the binding or a HomeNewsAdapter is absent.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter

class ProgramItemsObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(programs: Any?) {
        (homeFragment.binding?.recyclerView?.adapter as? HomeNewsAdapter)?.let {
            // the element type is the one the adapter declares
            it.programItems =
                programs as List<Nothing>
            it.notifyDataSetChanged()
        }
    }

}
