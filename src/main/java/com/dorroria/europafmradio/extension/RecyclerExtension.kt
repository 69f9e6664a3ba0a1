package com.dorroria.europafmradio.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the rows out one under another; without [canScroll] the list doesn't scroll by itself.
 */
fun RecyclerView.configureRecycler(canScroll: Boolean) {
    layoutManager = object : LinearLayoutManager(context) {
        override fun canScrollVertically() = canScroll && super.canScrollVertically()
    }
}
