/*
 * Scrolls the list smoothly to the top and expands the app bar, only when the string equals the
 * binding class's canonical name.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.databinding.FragmentHomeBinding

class ScrollToTopOnSelectionListener(private val binding: FragmentHomeBinding) : (String?) -> Unit {

    override fun invoke(s: String?) {
        if (s == binding.javaClass.canonicalName) {
            binding.recyclerView.smoothScrollToPosition(0)
            binding.appBar.setExpanded(true, true)
        }
    }

}
