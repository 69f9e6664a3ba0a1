/*
 * Holds a loading row. When withMargins is true, it gives loadingContainer horizontal margins of
 * margin_8 and keeps that container's top and bottom margins.
 */
package com.dorroria.europafmradio.ui.customview.common

import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemLoadingBinding

class LoadingItemViewHolder(val binding: ItemLoadingBinding,
                            withMargins: Boolean) : RecyclerView.ViewHolder(binding.root) {

    init {
        if (withMargins) with(binding.loadingContainer) {
            // The cast requires loadingContainer's params to be RecyclerView.LayoutParams; any
            // other type throws.
            val params = layoutParams as RecyclerView.LayoutParams
            params.setMargins(
                binding.root.context.resources.getDimensionPixelSize(R.dimen.margin_8),
                params.topMargin,
                binding.root.context.resources.getDimensionPixelSize(R.dimen.margin_8),
                params.bottomMargin)
            // Assigning the params back makes the view request a new layout with the changed
            // margins.
            layoutParams = params
        }
    }

    companion object
}
