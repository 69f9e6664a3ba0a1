/*
 * Puts three fixed header rows ahead of the news rows that NewsAdsAdapter handles: a banner ad at
 * position 0, a super highlight at position 1 and a program carousel at position 2. Every other
 * position, view type and attach event goes to the parent. One AdManagerAdView is kept in a field,
 * built the first time row 0 is bound, and destroyed, paused or resumed together with the parent's
 * ads. Super highlight data comes from an observer on homePresenter.playerStateLiveData,
 * registered in init, which keeps the first item and refreshes row 1. programItems is set from
 * outside and read each time row 2 is bound.
 */
package com.dorroria.europafmradio.ui.main.home.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemAdvertisingBinding
import com.dorroria.europafmradio.databinding.ItemHomeProgramsCarouselBinding
import com.dorroria.europafmradio.databinding.ItemSuperhighlightsBinding
import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.europafmradio.extension.applyAdVisibility
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.home.HomePresenter
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.europafmradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.isTablet
import com.dorroria.shared.extension.setClickListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dorroria.shared.utils.PulsingAnimationListener

/**
 * The parent receives the number of header types (three) and the home page type.
 * scrollToAdvertising runs when the header ad request completes, and getStationName supplies the
 * radio name for that request and for the parent's ads.
 */
class HomeNewsAdapter(
    val homePresenter: HomePresenter,
    val mainPresenter: MainPresenter,
    newsPresenter: NewsSectionPresenter,
    adUnit: String,
    val glide: GlideRequests,
    private val scrollToAdvertising: () -> Unit,
    private val getStationName: () -> StationVO?
) : NewsAdsAdapter(
    newsPresenter,
    glide,
    HomeNewsHeaderType.entries.size,
    showHeaderAdByDefault = true,
    mainPresenter,
    adUnit = adUnit,
    webLink = "https://www.europafm.com/directo/",
    stationNameProvider = getStationName,
    ImaPageTypesEnum.HOME_PAGE.value
) {
    /**
     * Null until the observer gets a non-empty list. While it is null, or its contentUrl is blank,
     * row 1 is bound with all of its views hidden.
     */
    var superHighlight: SuperHighlightVO? = null
    /**
     * Read only when row 2 is bound, and this class never notifies on assignment, so a new list
     * appears only after that row is rebound.
     */
    var programItems: List<ProgramVO> = emptyList()
    /** The audio state (audio id, broadcast state) the news rows compare against. */
    var audioState: Pair<*, *>
        get() = selectedNewsStatus
        set(value) { selectedNewsStatus = value as Pair<String, String> }
    /**
     * One ad slot sits in the header. The parent offsets its ad indexes by this count, and the
     * header ad view is created with it as its position.
     */
    private val adHeaderCount = 1
    override fun getAdIndexOffset() = adHeaderCount
    /**
     * The single header banner. It is reused across binds of row 0 and cleared by destroyAds and
     * removeAds, so the next bind builds a new one.
     */
    private var adView: AdManagerAdView? = null

    /**
     * observeForever delivers updates without a lifecycle owner. An empty list leaves the current
     * highlight and row 1 unchanged.
     */
    init {
        // The first super highlight is shown in the header row at position 1
        homePresenter.playerStateLiveData.observeForever { list ->
            list.firstOrNull()?.let {
                superHighlight = it
                notifyItemChanged(1)
            }
        }
    }

    /**
     * Only the first three positions are fixed header rows; position 3 and beyond, for example,
     * take whatever type the parent assigns.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HomeNewsHeaderType.TYPE_AD_HEADER.value
            1 -> HomeNewsHeaderType.TYPE_SUPER_HIGHLIGHTS.value
            2 -> HomeNewsHeaderType.TYPE_CAROUSEL_PROGRAMS.value
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Releases the header banner before the parent's ads, and clears the field so a later bind of
     * row 0 creates a fresh view.
     */
    override fun destroyAds() {
        adView?.let { it.destroyAdView() }
        adView = null
        super.destroyAds()
    }

    /**
     * Pauses the header banner if one exists, then the parent's ads.
     */
    override fun pauseAds() {
        adView?.pause()
        super.pauseAds()
    }

    /**
     * Does the same as destroyAds for the header banner before delegating to the parent's own
     * removal.
     */
    override fun removeAds() {
        adView?.let { it.destroyAdView() }
        adView = null
        super.removeAds()
    }

    /**
     * Sends the two-argument bind through the payload overload with no payloads, so both entry
     * points share one code path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Builds holders for the three header types; any other view type is one of the parent's news
     * or ad rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HomeNewsHeaderType.TYPE_AD_HEADER.value -> {
                val binding = ItemAdvertisingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                AdvertisingViewHolder(binding)
            }

            HomeNewsHeaderType.TYPE_SUPER_HIGHLIGHTS.value -> {
                val binding = ItemSuperhighlightsBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_superhighlights, parent, false)
                )
                SuperHighlightsViewHolder(binding, glide, homePresenter)
            }

            HomeNewsHeaderType.TYPE_CAROUSEL_PROGRAMS.value -> {
                val binding = ItemHomeProgramsCarouselBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_home_programs_carousel, parent, false)
                )

                // The carousel holder stores callbacks that forward to homePresenter and
                // mainPresenter, and onBindViewHolder wires them into the carousel.
                ProgramsCarouselItemViewholder(
                    binding = binding,
                    glide = glide,
                    onProgramSelected = { program ->
                        homePresenter.setProgramSelected(program)
                    },
                    onHomeOptionSelected = { homeOption ->
                        mainPresenter.onHomeOptionSelected(homeOption)
                    }
                )
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The header ad is loaded lazily on first attach rather than on bind. The ad view's tag must
     * already hold a Pair<Int, Boolean>, with the ad position first and a requested flag second,
     * or the casts below throw.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType == HomeNewsHeaderType.TYPE_AD_HEADER.value) {
            val advertisingViewHolder = holder as? AdvertisingViewHolder
            advertisingViewHolder?.binding?.adContainer?.let { container ->
                val adView = container.findViewById<AdManagerAdView>(R.id.ad_container)
                adView?.let { adView ->
                    val adData = adView.tag as Pair<Int, Boolean>
                    val isAdLoaded = adData.second
                    // If a load was already requested, reattaching only resumes the ad and shows
                    // it again instead of requesting a second one.
                    if (isAdLoaded) {
                        adView.resume()
                        adView.applyAdVisibility(true, AdTypeEnum.HOME_HEADER, completion = null)
                    } else {
                        // Sets the flag before requesting, so an attach that happens while the
                        // request is still pending takes the resume branch.
                        adView.tag = Pair((adView.tag as Pair<Int, Boolean>).first, true)
                        adView.adSizes?.let { adSize ->
                            adView.loadAdRequest(
                                type = AdTypeEnum.HOME_HEADER,
                                adSizes = adSize,
                                contentUrl = sectionName,
                                position = (adView.tag as Pair<Int, Boolean>).first,
                                radioName = getStationName()?.name,
                                pageType = ImaPageTypesEnum.HOME_PAGE.value,
                                completion = { scrollToAdvertising() }
                            )
                        }
                    }
                }
            }
        } else {
            // Rows other than the header ad keep the parent's attach behaviour.
            super.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Resumes the header banner if one exists, then the parent's ads.
     */
    override fun resumeAds() {
        adView?.resume()
        super.resumeAds()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        when (holder.itemViewType) {
            HomeNewsHeaderType.TYPE_AD_HEADER.value -> {
                val advertisingViewHolder = holder as AdvertisingViewHolder
                // Reuses the stored ad view, creating a BANNER-sized one only when the field is
                // null, and stores it through also.
                val adView = this.adView ?: holder.itemView.context.run {
                    createAdView(
                        context = this,
                        adUnit = adUnit,
                        size = AdSize.BANNER,
                        position = adHeaderCount
                    )
                }.also {
                    this.adView = it
                }
                advertisingViewHolder.bindAd(adView, AdTypeEnum.HOME_HEADER)
            }

            HomeNewsHeaderType.TYPE_SUPER_HIGHLIGHTS.value -> {
                // The property is copied into a local value so it can be smart-cast after the null
                // check.
                val superHighLightActive = superHighlight
                if (superHighLightActive != null && !superHighLightActive.contentUrl.isNullOrBlank()) {
                    (holder as SuperHighlightsViewHolder).binding.apply {
                        val title = superHighLightActive.title
                        val position = superHighLightActive.position
                        // Only a highlight at position 0 is shown, and the text layout also needs
                        // a title. For example, position 0 with an empty title shows the image and
                        // container but hides the layout, while position 2 hides all three views.
                        layout.isVisible =
                            !title.isNullOrEmpty() && position != null && position == 0
                        image.isVisible =
                            position != null && position == 0
                        container.isVisible =
                            position != null && position == 0

                        // 0: click on the container
                        container.setOnClickListener(
                            SuperHighlightClickListener(
                                highlight = superHighLightActive,
                                holder = holder,
                                0
                            )
                        )

                        // The URL has "default.jpg" removed and a crop suffix added, for example
                        // "a/b/default.jpg" becomes "a/b/" plus the suffix. Tablets and untitled
                        // highlights get the horizontal tablet crop, otherwise the mobile header
                        // crop. A null imageUrl clears the view's earlier Glide load.
                        holder.glide
                            .loadAny(
                                superHighLightActive.imageUrl?.let {
                                    it.replace("default.jpg", "")
                                        ?.appendCropSuffix(
                                            if (title.isNullOrEmpty() || root.context.isTablet()) {
                                                Crop.CROP_PROMO_HORIZONTAL_TABLET_37
                                            } else {
                                                Crop.CROP_PROMO_CABECERA_INFO_HOME_MOBILE_26
                                            }
                                        ) ?: holder.glide.clear(image)
                                } ?: holder.glide.clear(image)
                            )
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .error(R.drawable.placeholder)
                            .into(image)

                        // Pulse: the button grows to 110% on both axes over 300 ms, then shrinks
                        // back over 300 ms, so one cycle takes 600 ms. On every bind the previous
                        // AnimatorSet is cancelled and a new one is built and started.
                        with(button) {
                            val scaleDown1 =
                                ObjectAnimator.ofFloat(
                                    this,
                                    "scaleX",
                                    1f,
                                    1.1f
                                )
                            scaleDown1.duration = 300L
                            scaleDown1.interpolator = AccelerateDecelerateInterpolator()
                            val scaleDown2 =
                                ObjectAnimator.ofFloat(
                                    this,
                                    "scaleY",
                                    1f,
                                    1.1f
                                )
                            scaleDown2.duration = 300L
                            scaleDown2.interpolator = AccelerateDecelerateInterpolator()
                            val scaleUp1 =
                                ObjectAnimator.ofFloat(
                                    this,
                                    "scaleX",
                                    1.1f,
                                    1f
                                )
                            scaleUp1.duration = 300L
                            scaleUp1.interpolator = AccelerateDecelerateInterpolator()
                            val scaleUp2 =
                                ObjectAnimator.ofFloat(
                                    this,
                                    "scaleY",
                                    1.1f,
                                    1f
                                )
                            scaleUp2.duration = 300L
                            scaleUp2.interpolator = AccelerateDecelerateInterpolator()
                            // Listeners are removed before cancel so the old set's listener is not
                            // notified of the cancel. Stopping the old set keeps two sets from
                            // scaling the same recycled button at once.
                            holder.pulseAnimator?.let {
                                it.removeAllListeners()
                                it.cancel()
                            }
                            val animatorSet = AnimatorSet()
                            holder.pulseAnimator = animatorSet
                            // Both axes grow together. Then both shrink, starting when scaleDown1
                            // ends, 300 ms in.
                            animatorSet.play(scaleDown1).with(scaleDown2)
                            animatorSet.play(scaleUp1).with(scaleUp2).after(scaleDown1)
                            animatorSet.addListener(PulsingAnimationListener(animatorSet, this))
                            animatorSet.start()
                        }
                        // With a null title the button keeps whatever text a recycled view already
                        // had.
                        title?.apply {
                            button.text = this
                        }
                        // An unparsable colour string falls back to black. A null colour leaves
                        // the current text colour unchanged.
                        superHighLightActive.textColor?.let {
                            button.setTextColor(
                                try {
                                    Color.parseColor(it)
                                } catch (e: Exception) {
                                    Color.BLACK
                                }
                            )
                        }

                        superHighLightActive.buttonColor?.let {
                            // mutate gives this button its own drawable state, so the tint does
                            // not spread to other users of button_shape. An invalid colour tints
                            // it white.
                            val drawable = ContextCompat
                                .getDrawable(
                                    button.context,
                                    R.drawable.button_shape
                                )
                                ?.mutate()
                            drawable?.setTint(
                                try {
                                    Color.parseColor(it)
                                } catch (e: Exception) {
                                    Color.WHITE
                                }
                            )
                            button.background = drawable
                        }

                        // 1: click on the button
                        button.setOnClickListener(
                            SuperHighlightClickListener(
                                highlight = superHighLightActive,
                                holder = holder,
                                1
                            )
                        )
                    }
                } else {
                    (holder as SuperHighlightsViewHolder).binding.apply {
                        // With no usable highlight, row 1 stays in the list but shows nothing.
                        layout.isVisible = false
                        image.isVisible = false
                        container.isVisible = false
                    }
                }
            }

            HomeNewsHeaderType.TYPE_CAROUSEL_PROGRAMS.value -> {
                val customHolder = holder as ProgramsCarouselItemViewholder
                val carouselPrograms = programItems

                customHolder.binding.apply {
                    recyclerView.apply {
                        // Every bind creates a new layout manager and adapter from the current
                        // programItems, so the carousel starts again at its first item.
                        layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        adapter = ProgramCarouselAdapter(
                            onItemSelected = customHolder.onProgramSelected,
                            glide = customHolder.glide,
                            items = carouselPrograms
                        )
                    }

                    // On tablets the image is hidden but still takes up its space in the layout.
                    image.isInvisible = root.context.isTablet()
                    // "Show all" sends the main presenter to the on-demand destination through the
                    // holder's callback.
                    homeShowAllProgramsContainer.setClickListener {
                        customHolder.onHomeOptionSelected(MainPresenterImpl.MenuNavigationDestination.ON_DEMAND)
                    }
                }
            }

            else -> {
                // News and ad rows are bound by the parent, which receives the payloads.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Holds the carousel binding, image loader and navigation callbacks, so binding needs no
     * reference back to the presenters.
     */
    class ProgramsCarouselItemViewholder(
        val binding: ItemHomeProgramsCarouselBinding,
        val glide: GlideRequests,
        val onProgramSelected: (ProgramVO) -> Unit,
        val onHomeOptionSelected: (MainPresenterImpl.MenuNavigationDestination) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each holder keeps its own pulse animator, so rebinding a recycled view can stop the
     * animation it was running.
     */
    class SuperHighlightsViewHolder(
        val binding: ItemSuperhighlightsBinding,
        val glide: GlideRequests,
        @Suppress("unused")
        val homePresenter: HomePresenter
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The set currently pulsing this holder's button, replaced on each bind after the previous
         * one is cancelled.
         */
        var pulseAnimator: AnimatorSet? = null

        companion object {
            const val INITIAL_INDEX = 0
        }
    }

    companion object {
        /**
         * Values used as view types for the three header rows. The number of entries, three, is
         * also passed to the parent as its header count.
         */
        enum class HomeNewsHeaderType(val value: Int) {
            TYPE_AD_HEADER(100),
            TYPE_SUPER_HIGHLIGHTS(101),
            TYPE_CAROUSEL_PROGRAMS(102)
        }
    }
}
