/*
 * Drives the full player's queue list. Each entry in items becomes a row with a title and a
 * progress button, and a non-empty list gets one extra ad row after its last item. A single ad
 * view is created on the first ad bind, cached in adView and reused. It sends its first request
 * when attached while the player is expanded, resumes on later attachments and pauses on detach.
 * Its tag records whether a request has already been made. Tapping a row's button first clears a
 * finished sleep timer in preferences and then passes the row position to updatePlayerFromQueue.
 */
package com.dorroria.europafmradio.ui.player.audio.adapter

import android.support.v4.media.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemAdvertisingBinding
import com.dorroria.europafmradio.databinding.ItemQueueViewholderBinding
import com.dorroria.europafmradio.extension.destroyAdView
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.europafmradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.europafmradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.getPreferences
import com.dorroria.shared.extension.isSleepFinished
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

class AudioFullPlayerAdapter(
    val updatePlayerFromQueue: (selectedPosition: Int, activity: FragmentActivity?) -> Unit,
    val isExpanded: () -> Boolean,
    val getStationName: () -> StationVO?,
    val pageType: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so rows change only once the caller
     * triggers a refresh.
     */
    var items: List<BaseAudioVO> = emptyList()
    /**
     * Null until the first ad bind, and reset to null whenever the item count is read while items
     * is empty.
     */
    var adView: AdManagerAdView? = null

    class PlayerNewsItemViewholder(
        val binding: ItemQueueViewholderBinding,
        val setSelectedIndex: (position: Int, activity: FragmentActivity?) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The ordinals serve as view-type ids: 0 for queue rows and 1 for the ad row.
     */
    enum class PlayerRecyclerViewItemType {
        ITEM_TYPE,
        AD_TYPE;
    }

    /**
     * Reading the count has a side effect: with an empty list it destroys the cached ad view, so
     * the next bind builds a new one. For example, 3 items give 4 rows and 0 items give 0 rows.
     */
    override fun getItemCount(): Int {
        val itemCount = this.items.size
        val adCount: Int
        if (this.items.isEmpty()) {
            this.adView?.let {
                it.destroyAdView()
            }
            this.adView = null
            adCount = 0
        } else {
            adCount = 1
        }
        return itemCount + adCount
    }

    override fun getItemViewType(position: Int): Int {
        // The ad row sits just past the last item; with 3 items, position 3 is the ad.
        return if (position == this.items.size) {
            PlayerRecyclerViewItemType.AD_TYPE.ordinal
        } else {
            PlayerRecyclerViewItemType.ITEM_TYPE.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlayerNewsItemViewholder) {
            val item = this.items[position]
            val binding = holder.binding
            binding.title.text = item.title
            // Only the row at position 0 shows the position label.
            binding.positionLabel.visibility = when (holder.layoutPosition) {
                0 -> View.VISIBLE
                else -> View.GONE
            }
            binding.progressButton.setOnButtonClickListener {
                val context = binding.progressButton.context
                // When the sleep timer has finished, its stored millis are set to 0 and its finish
                // flag to false before the queue switch.
                if (context.isSleepFinished("com.dorroria.europafm.SHARED_PREFERENCES")) {
                    context.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                            .edit().putLong("SLEEP_MILLIS_PREF", 0L).apply()
                    context.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                            .edit().putBoolean("SLEEP_FINISH_PREF", false).apply()
                }
                // The position is read when the button is clicked, not when the row is bound, so
                // it follows any moves made since binding.
                holder.setSelectedIndex(holder.layoutPosition, context as FragmentActivity)
            }
            // Every bind puts the progress button back to state 0, which also clears any state
            // left from an earlier item.
            binding.progressButton.updateState(0, false, false)
        } else {
            val adViewHolder: AdvertisingViewHolder = holder as AdvertisingViewHolder
            var adView: AdManagerAdView?
            if (this.adView == null) {
                adView = AdManagerAdView(adViewHolder.binding.root.context)
                adView.id = R.id.audioPlayerAdView
                adView.setAdSizes(AdSize.BANNER, AdSize.FLUID)
                adView.adUnitId = "YOUR_AD_UNIT_ID"
                adView.tag = false
                this.adView = adView
            }
            adView = this.adView
            adView?.let {
                adViewHolder.bindAd(this.adView as AdManagerAdView, AdTypeEnum.AUDIO_PLAYER)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PlayerRecyclerViewItemType.ITEM_TYPE.ordinal) {
            val view = a_2.k(parent, R.layout.item_queue_viewholder, parent, false)
            // Binds the required child views, reporting the first one that is missing
            var missingId = R.id.positionLabel
            val positionLabel = ViewBindings.findChildViewById<TextView>(view, R.id.positionLabel) as TextView?
            if (positionLabel != null) {
                missingId = R.id.progressButton
                val progressButton = ViewBindings.findChildViewById<ProgressButtonView>(view, R.id.progressButton) as ProgressButtonView?
                if (progressButton != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) as TextView?
                    if (title != null) {
                        val binding = ItemQueueViewholderBinding.bind(view)
                        return PlayerNewsItemViewholder(binding, this.updatePlayerFromQueue)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any view type other than the item type is inflated as the ad row.
        val binding = ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdvertisingViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // While the player is collapsed, attaching does nothing, so the ad is neither loaded nor
        // resumed.
        if (this.isExpanded()) {
            (holder as? AdvertisingViewHolder)?.let {
                val binding = it.binding
                val adContainer = binding.adContainer
                if (adContainer != null) {
                    val adView = adContainer.findViewById<AdManagerAdView>(R.id.audioPlayerAdView)
                    if (adView != null) {
                        val tag = adView.tag
                        // A tag of true means a request was already sent, so the ad only resumes.
                        // Any other tag flips the tag to true and sends the first request.
                        if (tag != null && tag == true) {
                            adView.resume()
                        } else {
                            adView.tag = true
                            // If the view reports no ad sizes, no request is sent, yet the tag
                            // already reads true, so later attachments only resume it.
                            adView.adSizes?.let {
                                adView.loadAdRequest(
                                        AdTypeEnum.AUDIO_PLAYER,
                                        it,
                                        "https://www.radio.example",
                                        radioName = this.getStationName()?.name,
                                        pageType = this.pageType
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AdvertisingViewHolder)?.let {
            val binding = it.binding
            val adContainer = binding.adContainer
            if (adContainer != null) {
                val adView = adContainer.findViewById<AdManagerAdView>(R.id.audioPlayerAdView)
                if (adView != null) {
                    // The ad is paused on every detach, whether or not the player is expanded.
                    adView.pause()
                }
            }
        }
        super.onViewDetachedFromWindow(holder)
    }
}
