/*
 * Styles RecyclerView lists in two ways: it adds a divider decoration, and it makes consecutive
 * items look like one rounded card by choosing each item's background and vertical margins from
 * its position.
 */
package com.dorroria.europafmradio.extension

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.customview.common.EuropaFmDividerItemDecoration
import com.dorroria.europafmradio.ui.customview.common.EuropaFmNoPaddingDividerItemDecoration

/**
 * With divider set, all three skip flags go to EuropaFmDividerItemDecoration; otherwise
 * EuropaFmNoPaddingDividerItemDecoration gets skipFirstItem and skipPreLastItem, and skipLastItem
 * has no effect.
 */
internal fun RecyclerView.addDividerDecoration(
    divider: Boolean = true,
    skipFirstItem: Boolean = false,
    skipLastItem: Boolean = false,
    skipPreLastItem: Boolean = false
) {
    if (divider) {
        addItemDecoration(
            EuropaFmDividerItemDecoration(
                context,
                style = skipFirstItem,
                alternative = skipLastItem,
                skipPenultimate = skipPreLastItem
            )
        )
    } else {
        addItemDecoration(
            EuropaFmNoPaddingDividerItemDecoration(
                context,
                style = skipFirstItem,
                alternative = skipPreLastItem
            )
        )
    }
}

@Suppress("MagicNumber")
internal fun RecyclerView.ViewHolder.applyItemBackground(
    position: Int,
    totalItems: Int
) {
    // Call this on every bind: each branch sets both margins and background, so a recycled holder
    // never keeps its previous item's look. The single-item case is checked first because position
    // 0 is then also the last position. Left and right margins are always kept.
    when {
        totalItems == 1 -> {
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                this.setMargins(
                    this.leftMargin,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_vertical_padding),
                    this.rightMargin,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_vertical_padding)
                )
            }
            itemView.setBackgroundResource(R.drawable.europa_fm_round_card_background)
        }
        // For 3 items, position 0 gets top padding and a top-rounded background, position 1 gets
        // no vertical margins and a square background, and position 2 gets bottom padding and a
        // bottom-rounded background.
        position == 0 -> {
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                this.setMargins(
                    this.leftMargin,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_vertical_padding),
                    this.rightMargin,
                    0
                )
            }
            itemView.setBackgroundResource(R.drawable.europa_fm_round_top_card_background)
        }
        position == totalItems - 1 -> {
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                this.setMargins(
                    this.leftMargin,
                    0,
                    this.rightMargin,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_vertical_padding)
                )
            }
            itemView.setBackgroundResource(R.drawable.europa_fm_round_bottom_card_background)
        }
        else -> {
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                this.setMargins(
                    this.leftMargin,
                    0,
                    this.rightMargin,
                    0
                )
            }
            itemView.setBackgroundResource(R.drawable.europa_fm_card_background)
        }
    }
}
