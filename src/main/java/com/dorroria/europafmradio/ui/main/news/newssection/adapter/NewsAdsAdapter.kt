/*
 * Feeds a RecyclerView with a mixed list of news entries and Google Ad Manager ad views, with item
 * indexes offset by headerCount leading rows. Callers push content through updateItems, which
 * replaces or extends the list and then runs prepareItemsWithAds to place ad views at fixed
 * spacing before the whole set is redrawn. Each ad view is an element of items and carries a Pair
 * tag of slot number and a load-started flag. prepareItemsWithAds uses the tag to avoid duplicate
 * slots, and onViewAttachedToWindow uses it to load an ad once and only resume it afterwards.
 * Audio playback state comes from selectedNewsStatus and from the isLoading and progress fields of
 * each entry's first audio, which the bind path reads to set each play button.
 */
package com.dorroria.europafmradio.ui.main.news.newssection.adapter

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemAdvertisingBinding
import com.dorroria.europafmradio.databinding.ItemLoadingBinding
import com.dorroria.europafmradio.databinding.ItemNewsHeadlineViewholderBinding
import com.dorroria.europafmradio.databinding.ItemNewsNormalViewholderBinding
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.europafmradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.isTablet
import com.dorroria.shared.extension.setClickListener
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.Locale
import kotlin.math.abs

/**
 * Every item index is the adapter position minus headerCount. showHeaderAdByDefault turns on the
 * highlighted category label for the headline bound at position headerCount. stationNameProvider
 * is called on each ad load, so the station name is read when the request is made, not when the
 * adapter is built.
 */
open class NewsAdsAdapter(
        val newsPresenter: NewsSectionPresenter,
        private val glide: GlideRequests,
        val headerCount: Int = 0,
        val showHeaderAdByDefault: Boolean = false,
        private val mainPresenter: MainPresenter,
        var adUnit: String,
        val webLink: String? = null,
        private val stationNameProvider: () -> StationVO?,
        val pageType: String = ImaPageTypesEnum.OTHER_PAGE.value
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sent as the contentUrl of each ad request when an ad row first attaches, so it has to be set
     * before ad rows become visible.
     */
    var sectionName: String? = null

    /**
     * Holds NewsVO and AdManagerAdView objects in display order. On refresh, updateItems assigns
     * the caller's own list here, and ad insertion then mutates that same list object.
     */
    var items: MutableList<Any> = mutableListOf()
    private val adsEnabled = true
    /**
     * first is the audio id chosen for playback; second is a playback state compared with the
     * AudioBroadcastConstants NEW_STATE_* values while binding play buttons.
     */
    var selectedNewsStatus: Pair<String, String> = Pair("", "")
    /**
     * Any non-zero value adds one trailing row while items is non-empty; that row's spinner is
     * visible only when the value is positive.
     */
    var loadingState: Int = 0

    /**
     * Item index of the first ad slot after init adjusts it; adsInterval is the number of rows
     * between consecutive ads.
     */
    private var firstAdPosition = 2
    private var adsInterval = 7

    /**
     * firstAdPosition becomes headerCount + 2, and prepareItemsWithAds subtracts headerCount
     * again, so the first ad lands at item index 2. Example: headerCount 1 gives 3, which is item
     * index 2 and adapter position 3.
     */
    init {
        firstAdPosition = headerCount + firstAdPosition
        adsInterval = abs(adsInterval)
        firstAdPosition = abs(firstAdPosition)

        // An interval below 1 would make every row an ad slot, so construction fails instead.
        if (adsInterval < 1) {
            throw IllegalArgumentException("Error: `adsInMultipleOf` cannot lower than `1` or it would match all views in the " +
                    "adapter.\n" +
                    "To disable ads instantiate without setting `adsInMultipleOf` and just set `showAds` to `false`")

        }
    }

    companion object {
        /**
         * FLUID is requested next to the given size, so adSizes always holds two entries. The
         * fixed id lets attach and detach find the view with findViewById. The tag starts as
         * Pair(slot number, false), and the flag turns true once loading has begun.
         */
        fun createAdView(context: Context, adUnit: String, position: Int, size: AdSize): AdManagerAdView {
            return AdManagerAdView(context).apply {
                id = R.id.ad_container
                setAdSizes(size, AdSize.FLUID)
                adUnitId = adUnit
                tag = Pair(position, false)
            }
        }

        // Define view types for the Recycler View
        private enum class AdRecyclerViewItemType(val value: Int) {
            /**
             * getItemViewType returns these values and -1 for positions with no item;
             * onCreateViewHolder gives every value it doesn't list a LoadingItemViewHolder.
             */
            TYPE_ADVERTISING(90),
            TYPE_NEWS_HEADLINE(91),
            TYPE_NEWS_NORMAL(92),
            TYPE_LOADING(93)
        }
    }

    /**
     * Clears the loading flag on the first audio of every news entry and redraws all rows, so bind
     * recomputes each play button from selectedNewsStatus.
     */
    fun resetAudioStates() {
        items.filterIsInstance<NewsVO>().forEach { news->
            news.audioList?.getOrNull(0)?.isLoading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Updates the playback progress of the news whose audio matches [baseAudioVO].
     */
    fun setAudioPosition(position: Int, baseAudioVO: BaseAudioVO) {
        // index counts all entries in items, and headerCount is added to get the adapter
        // position. A match on any audio in the list updates the progress of the first entry only.
        items.forEachIndexed { index, vo ->
            if (vo is NewsVO && vo.audioList?.any { it.audioId == baseAudioVO.audioId } == true) {
                vo.audioList?.getOrNull(0)?.apply {
                    progressSeconds = position
                    notifyItemChanged(index + headerCount, vo)
                }
            }
        }
    }

    /**
     * Marks the first audio as loading only on entries whose first audio id equals audioId, and
     * clears the flag on all others. Bound holders call this from the play button before handing
     * the entry to setSelectedAudioNews.
     */
    fun onReproduceClick(audioId: String) {
        items.filterIsInstance<NewsVO>().forEach { news ->
            news.audioList?.getOrNull(0)?.isLoading = news.audioList?.getOrNull(0)?.audioId == audioId
            notifyDataSetChanged()
        }
    }

    /**
     * Inserts at most one ad per pass, alternating banners and medium rectangles,
     * and starts over until every ad slot is filled.
     */
    private fun prepareItemsWithAds(context: Context, callback: () -> Unit) {
        // With an empty list nothing is inserted and callback runs at once.
        if (items.isNotEmpty()) {
            val listIterator = items.listIterator()
            // Banner slots are numbered from getAdIndexOffset() + 1 in the order they are met in
            // this pass; medium-rectangle slots are numbered from 1.
            var adIndex = getAdIndexOffset()
            var itemsSinceLastAd = 0
            var mRecIndex = 0
            var adAdded = false
            while (listIterator.hasNext()) {
                val index = listIterator.nextIndex()
                // A slot is the item index firstAdPosition - headerCount, or any row where the
                // counter reaches adsInterval + 1. Trace with 20 news entries: pass 1 puts a
                // banner at index 2. Pass 2 finds it, then counts rows 3 to 10 and puts a medium
                // rectangle at index 10. Pass 3 puts a banner at 18, leaving seven rows between
                // ads.
                if (index != 0 && itemsSinceLastAd != 0 &&
                        (index == firstAdPosition - headerCount || itemsSinceLastAd % (adsInterval + 1) == 0)) {
                    // The most recent ad before this slot decides the type. With no earlier ad,
                    // isMRec is null and the else branch places a banner.
                    val backItems = items.subList(0, listIterator.nextIndex())
                    val backAds = backItems.lastOrNull { it is AdManagerAdView } as? AdManagerAdView
                    val isMRec = backAds?.adSizes?.any { it == AdSize.MEDIUM_RECTANGLE }

                    // A banner was last, so this slot takes a medium rectangle.
                    if (isMRec == false) {
                        mRecIndex++
                        if (!hasAdAt(mRecIndex, AdSize.MEDIUM_RECTANGLE)) {
                            listIterator.add(createAdView(context, adUnit,
                                    mRecIndex,
                                    AdSize.MEDIUM_RECTANGLE))
                            adAdded = true
                            // Leaving after one insert lets the next pass recount slots over a
                            // list that now contains this ad.
                            break
                        }
                    } else {
                        adIndex++
                        val size = AdSize.BANNER
                        if (!hasAdAt(adIndex, size)) {
                            listIterator.add(createAdView(context, adUnit,
                                    adIndex,
                                    size))
                            adAdded = true
                            break
                        }
                    }
                    // This slot already holds its ad, so counting restarts here, and the next slot
                    // comes adsInterval + 1 rows later, with the ad row counted.
                    itemsSinceLastAd = 0
                }
                // Every row passed adds one to the counter, ad rows included; next() then moves
                // past the current row.
                itemsSinceLastAd++
                if (listIterator.hasNext()) {
                    listIterator.next()
                }
            }
            // A pass either breaks after an insert or finishes with the counter above zero, so
            // callback runs on the first full pass that inserts nothing.
            if (!adAdded && itemsSinceLastAd != 0) {
                callback()
            } else {
                // Each inserted ad costs one more pass and one more level of recursion.
                prepareItemsWithAds(context, callback)
            }
        } else {
            callback()
        }
    }

    /**
     * An ad matches on the slot number in its tag and on holding size in adSizes. Every ad in
     * items must carry the Pair tag from createAdView for the cast to succeed.
     */
    private fun hasAdAt(index: Int, size: AdSize): Boolean {
        items
                .filterIsInstance<AdManagerAdView>()
                .forEach { ad ->
                    if ((ad.tag as Pair<Int, Boolean>)
                                    .first == index && ad.adSizes?.any { adSize -> adSize == size } == true) return true
                }
        return false
    }

    /**
     * Subclasses can shift banner slot numbers; with an offset of 3, the first banner is slot 4.
     * Medium-rectangle numbering is not affected.
     */
    open fun getAdIndexOffset() = 0

    /**
     * The position minus headerCount selects the item. Example: headerCount 1, items [headline,
     * news, ad] and loadingState 1 give position 0 → -1, 1 → 91, 3 → 90, and 4, past the list, →
     * -1, which is the loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items.getOrNull(position - headerCount) is AdManagerAdView -> AdRecyclerViewItemType.TYPE_ADVERTISING.value
            items.getOrNull(position - headerCount) is NewsVO -> {
                val newsItem = position - headerCount
                when  {
                    loadingState > 0 && newsItem == itemCount - 1 -> {
                        AdRecyclerViewItemType.TYPE_LOADING.value
                    }
                    else -> {
                        // isHeader on the entry picks the headline layout over the normal one.
                        if ((items[newsItem] as NewsVO).isHeader) AdRecyclerViewItemType.TYPE_NEWS_HEADLINE.value
                        else AdRecyclerViewItemType.TYPE_NEWS_NORMAL.value
                    }
                }
            }
            else -> -1
        }
    }

    /**
     * Example: 10 items, headerCount 1 and loadingState 1 give 12 rows. With an empty list only
     * the header rows are counted, whatever loadingState is.
     */
    final override fun getItemCount(): Int {
        return items.size + headerCount  + if (items.isNotEmpty() && loadingState != 0) 1 else 0
    }


    /**
     * Both bind entry points run the same code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Every type this method doesn't list becomes a LoadingItemViewHolder; in this class that
     * covers the header rows and the trailing loading row, which both get -1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AdRecyclerViewItemType.TYPE_ADVERTISING.value -> {
                AdvertisingViewHolder(ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            AdRecyclerViewItemType.TYPE_NEWS_HEADLINE.value -> {
                // highlightPosition is headerCount, so only a headline at the first item row can
                // show the highlighted category label.
                return HeadlineNewsItemViewHolder(
                        binding = ItemNewsHeadlineViewholderBinding.inflate(LayoutInflater.from(parent.context),
                                parent,
                                false),
                        glide = glide,
                        setSelectedNewsItem = newsPresenter::setNewsSelected,
                        onPlayClick = ::onReproduceClick,
                        setSelectedAudioNews = newsPresenter::setSelectedAudioNews,
                        onNewsMenuClick = mainPresenter::onHomeOptionSelected,
                        highlightPosition = headerCount,
                        highlighted = showHeaderAdByDefault
                )
            }
            AdRecyclerViewItemType.TYPE_NEWS_NORMAL.value -> {
                return NormalNewsItemViewHolder(
                        binding = ItemNewsNormalViewholderBinding.inflate(LayoutInflater.from(parent.context),
                                parent,
                                false),
                        glide = glide,
                        setSelectedNewsItem = newsPresenter::setNewsSelected,
                        onPlayClick = ::onReproduceClick,
                        setSelectedAudioNews = newsPresenter::setSelectedAudioNews
                )
            }
            else -> LoadingItemViewHolder(
                    ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent),
                    true)
        }
    }

    /**
     * Loads an ad on its first attach and only resumes it on later attaches, using the flag in its
     * tag.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AdvertisingViewHolder) {
            holder.binding
                    .adContainer
                    .findViewById<AdManagerAdView>(R.id.ad_container)
                    ?.apply {
                        val adTagData = tag as Pair<Int, Boolean>


                        // The flag becomes true before the request is sent, so re-attaching while
                        // a request is still pending resumes the view instead of sending a second
                        // request.
                        if (adTagData.second) {
                            // Ad has already been loaded, now just resume playback.
                            resume()
                        } else {
                            // Ad has never been loaded. Set the tag so that we know this ad is in the process of loading
                            tag = Pair(adTagData.first, true)

                            // Load ad...
                            adSizes?.let {
                                // Sent only when adSizes is non-null, together with the tag's slot
                                // number, sectionName and the station name read at this moment.
                                loadAdRequest(
                                        type = AdTypeEnum.NEWS_LIST,
                                        adSizes = it,
                                        contentUrl = this@NewsAdsAdapter.sectionName,
                                        position = adTagData.first,
                                        radioName = this@NewsAdsAdapter.stationNameProvider()?.name,
                                        pageType = pageType
                                )
                            }
                        }
                    }
        }
    }

    /**
     * Pauses ad rows as they scroll off screen; onViewAttachedToWindow resumes them when they come
     * back.
     */
    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AdvertisingViewHolder) {
            holder.binding
                    .root
                    .findViewById<AdManagerAdView>(R.id.ad_container)?.apply {
                        pause()
                    }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Does nothing unless adsEnabled is true, which it always is here.
     */
    fun updateItems(
            context: Context,
            itemsToAdd: MutableList<Any>,
            isRefreshing: Boolean) {
        if (adsEnabled) {
            if (isRefreshing) {
                // Old ad views are destroyed and dropped before the list is swapped, so the new
                // list starts without ads.
                removeAds()
                items = itemsToAdd
            } else {
                // Appends only entries not equal to an existing item. Duplicates inside itemsToAdd
                // itself are both kept, because only items is checked.
                val newItems = ArrayList<Any>()
                itemsToAdd.forEach {
                    if (!items.contains(it)) {
                        newItems.add(it)
                    }
                }
                items.addAll(newItems)
            }
            // The whole set is redrawn once, after every ad slot has been filled.
            prepareItemsWithAds(context) { notifyDataSetChanged() }
        }
    }

    /**
     * Destroys each ad view and removes it through the iterator, so the remaining items keep their
     * order.
     */
    open fun removeAds() {
        items.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (item is AdManagerAdView) {
                    destroyAdView(item)
                    remove()
                }
            }
        }
    }

    /**
     * Pass the ads activity's lifecycle pause event to each ad in the list.
     */
    open fun pauseAds() {
        items.forEach {
            if (it is AdManagerAdView) {
                (it.pause())
            }
        }
    }

    /**
     * Pass the ads activity's lifecycle resume event to each ad in the list.
     */
    open fun resumeAds() {
        items.forEach {
            if (it is AdManagerAdView) {
                (it.resume())
            }
        }
    }

    /**
     * Pass the ads activity's lifecycle destroy event to each ad in the list.
     */
    open fun destroyAds() {
        // Unlike removeAds, this leaves the destroyed views in items.
        items.forEach {
            if (it is AdManagerAdView) {
                destroyAdView(it)
            }
        }
    }

    /**
     * Holds only the binding and callbacks; all binding happens in onBindViewHolder.
     */
    internal class NormalNewsItemViewHolder(
            val binding: ItemNewsNormalViewholderBinding,
            val glide: GlideRequests,
            val setSelectedNewsItem: (NewsVO) -> Unit,
            val onPlayClick: (String) -> Unit,
            val setSelectedAudioNews: (NewsVO) -> Unit) : RecyclerView.ViewHolder(binding.root)

    internal class HeadlineNewsItemViewHolder(
            val binding: ItemNewsHeadlineViewholderBinding,
            val glide: GlideRequests,
            val setSelectedNewsItem: (NewsVO) -> Unit,
            val onPlayClick: (String) -> Unit,
            val setSelectedAudioNews: (NewsVO) -> Unit,
            val onNewsMenuClick: ((MainPresenterImpl.MenuNavigationDestination) -> Unit)?,
            val highlightPosition: Int,
            val highlighted: Boolean) : RecyclerView.ViewHolder(binding.root)

    /**
     * The item is found from bindingAdapterPosition minus headerCount, so header rows must not
     * reach the news or ad branches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (holder is AdvertisingViewHolder) {
            items[holder.bindingAdapterPosition - headerCount].let { adView ->
                holder.bindAd(adView as AdManagerAdView, AdTypeEnum.NEWS_LIST)
            }
        } else if (holder is HeadlineNewsItemViewHolder) {
            val newsVO = items[holder.bindingAdapterPosition - headerCount] as NewsVO

            holder.binding.apply {
                // Reset
                textviewItemHeadlineNewsCategoryName.visibility = View.GONE

                var titleVisibility: Int
                // With no title and no pretitle, the text container is hidden and the card gets
                // its no-pretitle elevation; otherwise the elevation is zeroed.
                if (newsVO.title.isNullOrBlank() && newsVO.pretitle.isNullOrBlank()) {
                    pretitleContainer.visibility = View.GONE
                    cardView?.cardElevation =  root.context.resources.getDimension(R.dimen.newsSection_titleBackground_cardView_noPretitleElevation)

                } else {
                    cardView?.cardElevation =  0f
                    pretitleContainer.visibility = View.VISIBLE
                    // The pretitle is hidden when blank even though the container stays visible
                    // for the title.
                    titleVisibility = if (newsVO.pretitle.isNullOrBlank()) View.GONE else View.VISIBLE
                    pretitle.apply {
                        visibility = titleVisibility
                        text = newsVO.pretitle?.uppercase(Locale.getDefault())
                        // The green-to-blue gradient spans the measured width of the uppercased
                        // text and one text size in height; it is rebuilt on each bind because the
                        // text changes.
                        paint.shader = LinearGradient(0f,
                                0f,
                                paint.measureText(pretitle.text.toString()),
                                pretitle.textSize,
                                intArrayOf(ContextCompat.getColor(pretitle.context, R.color.text_green),
                                        ContextCompat.getColor(pretitle.context, R.color.text_blue)),
                                null,
                                Shader.TileMode.CLAMP)
                    }
                    title.text = newsVO.title
                }

                newsContainer.setClickListener { holder.setSelectedNewsItem(newsVO) }

                // Uses layoutPosition, so the highlight follows the row shown at adapter position
                // headerCount. It shows the fixed label, adds an arrow on phones only, and
                // navigates to the NEWS destination when tapped.
                if (holder.layoutPosition == holder.highlightPosition && holder.highlighted) {
                    titleVisibility = View.VISIBLE

                    textviewItemHeadlineNewsCategoryName.text = textviewItemHeadlineNewsCategoryName.context.getText(R.string.global_europe)
                    if (!root.context.isTablet()) {
                        textviewItemHeadlineNewsCategoryName.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(textviewItemHeadlineNewsCategoryName.context, R.drawable.ic_arrow_right_wcag_w_18),
                                null)
                    }
                    textviewItemHeadlineNewsCategoryName.setClickListener {
                        holder.onNewsMenuClick?.invoke(MainPresenterImpl.MenuNavigationDestination.NEWS)
                    }

                } else if (holder.layoutPosition != holder.highlightPosition && !newsVO.section.isNullOrBlank()) {
                    titleVisibility = View.VISIBLE

                    // The drawable and click listener are cleared because a recycled holder may
                    // come from the highlighted row.
                    textviewItemHeadlineNewsCategoryName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    textviewItemHeadlineNewsCategoryName.setClickListener(null)
                    textviewItemHeadlineNewsCategoryName.text = newsVO.section?.uppercase(Locale.getDefault())

                } else {
                    titleVisibility = View.GONE
                }
                // The if-chain assigns titleVisibility in every branch, so the category label ends
                // up visible or gone after every bind.
                textviewItemHeadlineNewsCategoryName.visibility = titleVisibility

                // Image
                holder.glide.load(newsVO.image?.appendCropSuffix(Crop.CROP_SPECIAL_NEWS)
                        ?: holder.glide.clear(image))
                        .placeholder(R.drawable.img_place_holder_standard)
                        .error(R.drawable.img_place_holder_standard)
                        .into(image)

                // The button row depends on audiosLink, while its enabled state depends on
                // newsVO.hasAudio(): it is enabled when hasAudio() is false and reset when it is
                // true.
                val hasAudio = newsVO.audiosLink != null
                if (hasAudio) {
                    headlineNewsPlayButton.apply {
                        visibility = View.VISIBLE
                        setButtonEnabled(!newsVO.hasAudio())
                        if (newsVO.hasAudio()) {
                            reset()
                        }

                        // A tap marks the first audio as loading through onReproduceClick, then
                        // passes the entry to the presenter.
                        setOnButtonClickListener {
                            newsVO.audioList?.getOrNull(0)?.let {
                                holder.onPlayClick(it.audioId)
                            }
                            holder.setSelectedAudioNews(newsVO)
                        }

                        val status = selectedNewsStatus.second
                        // The entry counts as selected when its first audio id equals the stored
                        // id; an entry with no audio is never selected.
                        val itemSelected = selectedNewsStatus.first == newsVO.audioList?.getOrNull(0)?.audioId

                        // Progress falls back to 0 when there is no first audio. A selected entry
                        // with any state not listed here keeps the button as set above.
                        when {
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                                newsVO.audioList?.getOrNull(0)?.isLoading = false
                                setButtonEnabled(true)
                                setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, true, false)
                            }
                            // Same as playing except that setStatus receives true as its last
                            // argument.
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                                newsVO.audioList?.getOrNull(0)?.isLoading = false
                                setButtonEnabled(true)
                                setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, true, true)
                            }
                            // Stopped and paused update the button only as the branches show; a
                            // stopped entry whose hasAudio() is true keeps the reset applied
                            // above.
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                                if (!newsVO.hasAudio()) setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, false, false)
                            }
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                                if (!newsVO.hasAudio()) {
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, false, false)
                                } else {
                                    setButtonEnabled(true)
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, true, false)
                                }
                            }
                            // An entry that isn't selected is redrawn only when hasAudio() is
                            // false.
                            !itemSelected -> {
                                if (!newsVO.hasAudio()) {
                                    setButtonEnabled(true)
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, false, false)
                                }
                            }
                        }
                    }
                } else {
                    headlineNewsPlayButton.visibility = View.GONE
                }
            }

        } else if (holder is NormalNewsItemViewHolder) {
            // Same logic as the headline branch, without the category label or the pretitle
            // container, and using the normal crop and placeholder.
            val newsVO = items[holder.bindingAdapterPosition - headerCount] as NewsVO

            holder.binding.apply {
                // Title
                pretitle.text = newsVO.pretitle
                title.text = newsVO.title
                linearLayoutItemNormalNewsContainer.setClickListener { holder.setSelectedNewsItem(newsVO) }
                // Image
                holder.glide.load(newsVO.image?.appendCropSuffix(Crop.CROP_NORMAL_NEWS) ?: holder.glide.clear(image))
                        .placeholder(R.drawable.img_place_holder_normal)
                        .error(R.drawable.img_place_holder_normal)
                        .into(image)

                val hasAudio = newsVO.audiosLink != null
                if (hasAudio) {
                    imageButtonItemNormalNewsPlay.apply {
                        visibility = View.VISIBLE
                        setButtonEnabled(!newsVO.hasAudio())
                        if (newsVO.hasAudio()) {
                            reset()
                        }

                        setOnButtonClickListener {
                            newsVO.audioList?.getOrNull(0)?.let {
                                holder.onPlayClick(it.audioId)
                            }
                            holder.setSelectedAudioNews(newsVO)
                        }

                        val status = selectedNewsStatus.second
                        val itemSelected = selectedNewsStatus.first == newsVO.audioList?.getOrNull(0)?.audioId

                        // Mirrors the headline state table case for case.
                        when {
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                                newsVO.audioList?.getOrNull(0)?.isLoading = false
                                setButtonEnabled(true)
                                setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, true, false)
                            }
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                                newsVO.audioList?.getOrNull(0)?.isLoading = false
                                setButtonEnabled(true)
                                setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, true, true)
                            }
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                                if (!newsVO.hasAudio()) setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                        ?: 0, false, false)
                            }
                            itemSelected && status == AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                                if (!newsVO.hasAudio()) {
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, false, false)
                                } else {
                                    setButtonEnabled(true)
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, true, false)
                                }
                            }
                            !itemSelected -> {
                                if (!newsVO.hasAudio()) {
                                    setButtonEnabled(true)
                                    setStatus(newsVO.audioList?.getOrNull(0)?.getProgressPercentage()
                                            ?: 0, false, false)
                                }
                            }
                        }
                    }
                } else {
                    imageButtonItemNormalNewsPlay.visibility = View.GONE
                }
            }
        } else if (holder is LoadingItemViewHolder) {
            // The spinner shows only for a positive loadingState; header rows bound to this holder
            // follow the same rule.
            holder.binding.loadingView.visibility =
                    if (loadingState > 0) View.VISIBLE else View.GONE
        }
    }
}
