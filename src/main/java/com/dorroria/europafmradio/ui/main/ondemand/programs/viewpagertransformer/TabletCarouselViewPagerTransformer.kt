/*
 * Positions ViewPager2 pages as an overlapping carousel for tablets, driven by each page's scroll
 * position, where 0 is the centred page. Pages within two positions of centre shrink as they move
 * away and are pulled toward the middle by seven tenths of the page width per position. They are
 * layered in Z so that nearer pages draw on top. The play icon is hidden while a page is within
 * half a position of centre.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs.viewpagertransformer

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.dorroria.europafmradio.R
import kotlin.math.abs

class TabletCarouselViewPagerTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val MIN_ALPHA = 0.35f
        /**
         * Used both as the base for the horizontal pull and as the size of the centred page.
         */
        private const val ALPHA_SCALE50 = 0.7f
    }

    override fun transformPage(page: View, position: Float) {
        // Already multiplied by position; combined with the 1.5 factor below, the shift is -0.7 ×
        // width × position.
        val pageOffsetX = (page.width / 1.5f * ALPHA_SCALE50) * position
        // Gives 0.7 at position 0, 0.35 at ±1 and 0 at ±2, so pages vanish as they reach two
        // positions out.
        val scale = (MIN_ALPHA * (1 - abs(position))) + MIN_ALPHA
        val icPlay = page.findViewById<ImageView>(R.id.ic_play_program)
        icPlay?.apply {
            visibility = if (position in 0.0F..0.5F || position in -0.5F..0F) View.GONE
            else View.VISIBLE
        }


        when {
            // This range includes 0, so a centred page is handled here; its scale comes from the
            // formula, which also yields 0.7 there.
            position in -2f..0f -> {
                // For a 1000 px page at position -1 this is +700 px, pulling the left neighbour
                // toward the centre.
                page.translationX = -(pageOffsetX * 1.5f)
                ViewCompat.setTranslationZ(page, position)
                page.scaleX = scale
                page.scaleY = scale
            }
            position == 0f -> {
                page.translationX = 0f
                ViewCompat.setTranslationZ(page, 0f)
                page.scaleX = ALPHA_SCALE50
                page.scaleY = ALPHA_SCALE50
            }
            position in 0f..2f -> {
                // Z drops with distance, so farther pages sit beneath nearer ones.
                ViewCompat.setTranslationZ(page, -position)
                page.translationX = -(pageOffsetX * 1.5f)
                page.scaleX = scale
                page.scaleY = scale
            }
        }
        page.requestLayout()
    }
}
