/*
 * Binds a fixed list of settings entries to rows, each showing a Glide-loaded image and a string
 * resource. There is a single view type, so every holder is a SettingItemViewHolder and
 * onBindViewHolder casts to it directly. Each holder gets the presenter's navigateToSettings as a
 * plain function, so a row click passes that row's entry on without the holder seeing the
 * presenter.
 */
package com.dorroria.europafmradio.ui.settings.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.databinding.ItemSettingsMainBinding
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.ui.settings.SettingsPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.extension.setClickListener

class SettingsAdapter(
    private val items: List<SettingsConfigEnum>,
    private val settingsPresenter: SettingsPresenter,
    private val glide: GlideRequests
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingItemViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SettingItemViewHolder(
            ItemSettingsMainBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            glide,
            settingsPresenter::navigateToSettings
        )

    class SettingItemViewHolder(
        private val binding: ItemSettingsMainBinding,
        private val glide: GlideRequests,
        private val settingClicked: (SettingsConfigEnum) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        // Called again whenever a recycled holder moves to a new position, so it overwrites the
        // image, the text and the click listener each time.
        fun bind(config: SettingsConfigEnum) {
            // Starting a new load into the same ImageView makes Glide drop the earlier request, so
            // a recycled row does not show the previous image.
            glide
                .load(config.image)
                .into(binding.image)
            // mainText is a string resource id, resolved through the row's own context.
            binding.mainText.text = binding.root.context.getString(config.mainText)
            binding.root.setClickListener { settingClicked(config) }
        }
    }
}
