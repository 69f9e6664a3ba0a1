package com.dorroria.europafmradio.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list, with the divider decoration the arguments choose (the program sections list).
 */
fun RecyclerView.setup(divider: Boolean, skipFirstItem: Boolean, skipLastItem: Boolean) {
    setupRecyclerView()
    addDividerDecoration(divider, skipFirstItem, skipLastItem)
}

/** A vertical list (the program and section audio lists). */
fun RecyclerView.setupRecyclerView() {
    layoutManager = LinearLayoutManager(context)
}

fun RecyclerView.configureRecyclerView() = setupRecyclerView()
