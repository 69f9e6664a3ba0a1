/*
 * Holds one ad row in a list. Binding moves the given ad view out of any earlier parent and into
 * this row's container, then colors the row background by placement type.
 */
package com.dorroria.europafmradio.ui.customview.advertising

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemAdvertisingBinding
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdvertisingViewHolder(
    val binding: ItemAdvertisingBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    /**
     * Main method to bind the ad into the layout
     */
    fun bindAd(
        item: AdManagerAdView,
        type: AdTypeEnum
    ): Unit = with(binding) {
        // Clears an ad left from an earlier bind, so a recycled holder never shows two ads.
        if (adContainer.childCount > 0) adContainer.removeAllViews()
        
        val parent = item.parent as? ViewGroup
        // A view can have only one parent, and addView below would throw if the ad were still
        // attached. This removes every child of that parent, not just the ad.
        if (parent != null && parent.childCount > 0) (item.parent as? ViewGroup)?.removeAllViews()
        
        adContainer.addView(item)
        
        root.apply {
            when (type) {
                AdTypeEnum.STICKY_IN_LIST, AdTypeEnum.STANDALONE -> {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.top_15_background))
                }
                
                AdTypeEnum.AUDIO_PLAYER -> {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.recovery_background))
                }
                
                AdTypeEnum.NEWS_LIST -> {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.top_15_background))
                }
                
                else -> {
                    // HOME_HEADER and FLOOR_AD fall here and get the default background.
                    setBackgroundColor(ContextCompat.getColor(context, R.color.background))
                }
            }
        }
    }
}
