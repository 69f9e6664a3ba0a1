/*
 * Base list adapter that mixes ad banner views in with content items in one list. addItems appends
 * new items and calls prepareItemsWithAds, which inserts a numbered AdManagerAdView at each due
 * slot and then notifies the list. An ad is only requested the first time its row attaches to the
 * window. Later attaches resume it, and detaching pauses it. Subclasses create and bind the
 * content rows.
 */
package com.dorroria.europafmradio.ui.customview.advertising.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemAdvertisingBinding
import com.dorroria.europafmradio.databinding.ItemLoadingBinding
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.europafmradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlin.math.abs

abstract class RecyclerViewAdsAdapter(
    val adUnit: String,
    val adTargeting: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Fixed placement type, passed both to the view holder for its background and to each ad
     * request.
     */
    val adType: AdTypeEnum = AdTypeEnum.STICKY_IN_LIST
    val showAds = true // Set true by default
    // Amount of content items before every ad (e.g. if = 1, ad after 1 item, ad after 2 items...)
    var adsInMultipleOf = 7
    /**
     * List position of the first ad. With the defaults and ten content items, the result is c0,
     * c1, ad 1, c2 to c8, ad 2, c9.
     */
    var firstAdIndex = 2
    val pageType: String = ImaPageTypesEnum.OTHER_PAGE.value
    var items = mutableListOf<Any>()
    /**
     * While this is above zero and the list is not empty, one extra loading row is counted after
     * the last item.
     */
    var loadingCount = 0L
    var timestamp = 0L
    
    /**
     * abs turns a negative setting positive, so the require only rejects zero spacing, which would
     * make the modulus check below match at every step.
     */
    init {
        adsInMultipleOf = abs(adsInMultipleOf)
        firstAdIndex = abs(firstAdIndex)
        require(adsInMultipleOf >= 1) {
            "Error: `adsInMultipleOf` cannot lower than `1` or it would match all views in the adapter." +
                "\nTo disable ads instantiate without setting `adsInMultipleOf` and just set `showAds` to `false`"
        }
    }
    
    /**
     * Each pass scans from the start and inserts at most one missing ad, at the first due slot,
     * then rescans by recursion. The callback runs once a full pass inserts nothing. Ads are
     * numbered in slot order, so an ad already present with that tag id resets the spacing count
     * instead of being added again.
     */
    fun prepareItemsWithAds(
        context: Context,
        function: () -> Unit
    ) { // Only adds an ad if there are items to start with
        if (items.isNotEmpty()) {
            var matchesCount = 0 // Validate the number of matches we have between items
            var dynamicId = 0 // Id of the ad expected at the current matching position
            items.listIterator().apply {
                while (hasNext()) {
                    // A slot is due at firstAdIndex, or after adsInMultipleOf + 1 steps since the
                    // last ad. The ad itself counts as one step, which leaves adsInMultipleOf
                    // content items between ads.
                    if (nextIndex() != 0 && matchesCount != 0
                        && (nextIndex() == firstAdIndex || matchesCount % (adsInMultipleOf + 1) == 0)
                    ) { // Case at least 1 content item before initial ad to show
                        dynamicId++
                        val adExists = items.filterIsInstance<AdManagerAdView>().any { (it.tag as Pair<*, *>).first as Int == dynamicId }
                        
                        if (adExists) {
                            matchesCount = 0 // Reset and skip for this one
                        } else {
                            // ListIterator.add inserts before the element at nextIndex, so the ad
                            // takes that position and the content shifts down.
                            add(
                                AdManagerAdView(context).apply {
                                    id = R.id.adView
                                    
                                    // Sets the sizes of the banner
                                    setAdSizes(
                                        *if (dynamicId % 3 == 0) {
                                            arrayOf(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.FLUID)
                                        } else {
                                            arrayOf(AdSize.BANNER, AdSize.FLUID)
                                        }
                                    )
                                    adUnitId = adUnit
                                    
                                    tag = Pair(dynamicId, false) // `second` true/false -> ad request already made
                                }
                            )
                            matchesCount = 0 // An ad was inserted, so run another pass
                            // With matchesCount at 0 the callback below is skipped, and control
                            // falls through to the recursive rescan. Recursion depth grows by one
                            // for each ad inserted.
                            break
                        }
                    }
                    matchesCount++
                    if (hasNext()) next()
                }
                // A pass that inserts nothing ends with matchesCount of at least 1, since it is
                // incremented after every check.
                if (matchesCount != 0) return function.invoke()
            }
            prepareItemsWithAds(
                context = context,
                function = function
            )
        } else function.invoke() // An emptied list (addItems with clear) is still notified
    }
    
    fun destroyAds() {
        items.forEach { if (it is AdManagerAdView) it.destroyAdView() }
    }
    
    final override fun getItemCount() =
        items.size + if (items.isNotEmpty() && loadingCount > 0) 1 else 0
    
    final override fun getItemViewType(position: Int) =
        when {
            items.getOrNull(position) is AdManagerAdView -> AdRecyclerViewItemType.AD_TYPE.ordinal
            // Only the trailing loading row lies past items, so it gets type -1, which
            // onCreateViewHolder sends to its loading branch.
            items.getOrNull(position) == null -> -1
            else -> AdRecyclerViewItemType.ITEM_TYPE.ordinal
        }
    
    fun pauseAds() = items.forEach { (it as? AdManagerAdView)?.pause() }
    
    fun addItems(
        context: Context,
        itemsToAdd: List<Any>,
        clear: Boolean
    ) {
        if (!showAds) return
        
        if (clear) {
            destroyAds()
            items.clear()
        }
        // This compares against the items already held, ads included, not against the rest of
        // itemsToAdd, so a repeat within one batch is kept.
        items.addAll(
            itemsToAdd.filter { it !in items } // Avoids adding any possible repeated item
        )
        prepareItemsWithAds(
            context = context,
            function = { notifyDataSetChanged() }
        )
    }
    
    fun resumeAds() = items.forEach { (it as? AdManagerAdView)?.resume() }
    
    /**
     * Forwards to the payload overload with no payloads, so all binding goes through one path.
     */
    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = onBindViewHolder(holder, position, emptyList())
    
    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) =
        when (viewType) {
            AdRecyclerViewItemType.AD_TYPE.ordinal -> {
                AdvertisingViewHolder(ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            
            AdRecyclerViewItemType.ITEM_TYPE.ordinal -> onCreateNoAdViewHolder(parent)
            
            else -> {
                LoadingItemViewHolder(
                    ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    withMargins = true
                )
            }
        }
    
    abstract fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    
    /**
     * Receives only the holder, so subclasses read its adapter position themselves; that index
     * also counts ad rows.
     */
    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder)
    
    /**
     * The tag's flag is set true before the request, so later attaches only resume the ad. The
     * tag's id is sent as the ad position.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? AdvertisingViewHolder)?.binding?.adContainer?.findViewById<AdManagerAdView>(R.id.adView)?.let { ad ->
            if ((ad.tag as Pair<*, *>).second as Boolean) {
                ad.resume() // Ad already loaded, just resume it
            } else {
                ad.tag = Pair((ad.tag as Pair<*, *>).first, true)
                // If adSizes is null, the flag still stays true, so no request is made on later
                // attaches either.
                ad.adSizes?.let { adSizes ->
                    ad.loadAdRequest(
                        type = adType,
                        adSizes = adSizes,
                        contentUrl = adTargeting,
                        position = (ad.tag as Pair<*, *>).first as Int,
                        pageType = pageType
                    )
                }
            }
        }
    }
    
    /**
     * Pauses the row's ad while it is off screen; the next attach resumes it.
     */
    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AdvertisingViewHolder)?.binding?.adContainer?.findViewById<AdManagerAdView>(R.id.adView)?.pause()
        super.onViewDetachedFromWindow(holder)
    }
    
    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Uses the holder's current bindingAdapterPosition rather than the position argument.
        when (getItemViewType(holder.bindingAdapterPosition)) {
            AdRecyclerViewItemType.AD_TYPE.ordinal -> {
                (holder as AdvertisingViewHolder).bindAd(
                    item = items[holder.bindingAdapterPosition] as AdManagerAdView,
                    type = adType
                )
            }
            
            AdRecyclerViewItemType.ITEM_TYPE.ordinal -> {
                bindItemViewHolder(holder)
            }
            
            else -> {
                (holder as LoadingItemViewHolder).apply {
                    binding.loadingView.visibility = if (loadingCount > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
    
    enum class AdRecyclerViewItemType {
        ITEM_TYPE,
        AD_TYPE
    }
    
    companion object
}
