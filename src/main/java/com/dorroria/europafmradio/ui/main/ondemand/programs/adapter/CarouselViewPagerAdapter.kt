/*
 * Fills pager pages with circle-cropped program images from a fixed list and reports taps through
 * a callback. Each holder gets the same Glide requests and callback. Binding wraps the page
 * position onto the list so that the programs repeat.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemOndemandCarouselViewholderBinding
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setClickListener
import com.bumptech.glide.RequestManager

class CarouselViewPagerAdapter(
    private val glide: GlideRequests,
    private val onProgramItemClicked: (ProgramVO) -> Unit,
    val items: List<ProgramVO>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        OnDemandCarouselViewHolder(
            ItemOndemandCarouselViewholderBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_ondemand_carousel_viewholder,
                        parent,
                        false
                    )
            ),
            glide,
            onProgramItemClicked
        )

    override fun getItemCount(): Int {
        // A large count lets the pager appear to loop through the items endlessly.
        return if (items.isEmpty()) 0 else 1000
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OnDemandCarouselViewHolder).apply {
            // The modulo maps the large position range onto the list: with three programs,
            // position 7 shows items[1]. An empty list gives a count of zero, so this line never
            // runs with a size of zero.
            val page = items[position % items.size]
            binding.imageviewCarouselProgram.run {
                // Inside apply, glide and onProgramItemClicked resolve to the holder's properties,
                // which hold the same objects the adapter passed in. A null URL still ends on the
                // big placeholder, because the error and placeholder drawables are the same.
                glide.load(page.image?.url?.appendCropSuffix(Crop.CROP_BIG_SQUARE_480))
                    .error(R.drawable.ic_placeholder_big).placeholder(R.drawable.ic_placeholder_big)
                    .circleCrop().into(this)
                this.setClickListener { onProgramItemClicked(page) }
            }
        }
    }

    class OnDemandCarouselViewHolder(
        val binding: ItemOndemandCarouselViewholderBinding,
        val glide: RequestManager,
        val onProgramItemClicked: (ProgramVO) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)
}
