/*
 * Positions ViewPager2 pages as an overlapping carousel, driven by each page's scroll position,
 * where 0 is the centred page and ±1 the neighbours. Pages within two positions of centre are
 * scaled, shifted toward the middle and layered in Z so that nearer pages draw on top. The play
 * icon is hidden when a page is near the centre and shown otherwise. Pages beyond ±2 keep the last
 * values they were given.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs.viewpagertransformer

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.dorroria.europafmradio.R
import kotlin.math.abs

class CarouselViewPagerTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val MIN_ALPHA = 0.65f
        /**
         * Evaluates to 0.35, the extra scale a page gains as it moves from one position away to
         * the centre.
         */
        private const val MIN_SCALE = 1 - MIN_ALPHA
    }

    override fun transformPage(page: View, position: Float) {
        // Horizontal pull per unit of position; for a 380 px wide page this is 200 px.
        val pageOffsetX = page.width / 1.9f * 1f
        // Gives 1.0 at position 0, 0.65 at ±1 and 0.3 at ±2.
        val scale = (MIN_SCALE * (1 - abs(position))) + MIN_ALPHA
        val icPlay = page.findViewById<ImageView>(R.id.ic_play_program)
        icPlay?.apply {
            // Hidden whenever |position| ≤ 0.5, which includes the exact centre.
            visibility = if (position in 0.0F..0.5F || position in -0.5F..0F) View.GONE
            else View.VISIBLE
        }

        when {
            // This range includes 0, so a centred page is handled here, where it gets translation
            // 0, Z 0 and scale 1.
            position in -2f..0f -> {
                // At position -1 on a 380 px page this gives +200 px, pulling the left neighbour
                // toward the centre so that it overlaps.
                page.translationX = -pageOffsetX * position
                ViewCompat.setTranslationZ(page, position)
                page.scaleX = scale
                page.scaleY = scale
            }
            position == 0f -> {
                page.translationX = 0f
                ViewCompat.setTranslationZ(page, 0f)
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position in 0f..2f -> {
                // Z drops with distance, so farther pages are drawn underneath nearer ones.
                ViewCompat.setTranslationZ(page, -position)
                page.translationX = -pageOffsetX * position
                page.scaleX = scale
                page.scaleY = scale
            }
        }
        page.requestLayout()
    }
}
