/*
 * Shows a list of on/off sub-settings in a RecyclerView, each row with a title, a description and
 * a switch. Each holder is built with the presenter's updateSubSettingStatus as its callback.
 * Binding a row fills its texts from the item's category and attaches a SubSettingCheckedListener,
 * which writes the new state into the item and passes the category and state to that callback.
 */
package com.dorroria.europafmradio.ui.settings.subsettings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemSubsettingBinding
import com.dorroria.europafmradio.entity.SubSettingVO
import com.dorroria.europafmradio.ui.settings.SettingsPresenter
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum

class SubSettingsAdapter(val presenter: SettingsPresenter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each position maps to one entry of this list.
     */
    var items = listOf<SubSettingVO>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubSettingItemViewHolder(
            ItemSubsettingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this.presenter::updateSubSettingStatus
        )
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.items[position]
        // Every holder comes from onCreateViewHolder, so this cast holds while that remains the
        // only holder type created.
        val castedHolder = holder as SubSettingItemViewHolder
        // Categories other than the three listed get a null title and description, which leaves
        // the row's text empty instead of showing text from a previously bound item.
        castedHolder.binding.subsettingTitle.text = when (item.category) {
            SettingsEnum.NOTIFICATIONS_GENERAL -> holder.binding.root.context.getString(
                R.string.notification_general_title
            )
            SettingsEnum.WIFI_PLAY -> holder.binding.root.context.getString(R.string.wifi_play_title)
            SettingsEnum.AUTO_PLAY -> holder.binding.root.context.getString(R.string.auto_play_title)
            else -> null
        }

        castedHolder.binding.subsettingDescription.text = when (item.category) {
            SettingsEnum.NOTIFICATIONS_GENERAL -> holder.binding.root.context.getString(
                R.string.notification_general_description
            )
            SettingsEnum.WIFI_PLAY -> holder.binding.root.context.getString(R.string.wifi_play_description)
            SettingsEnum.AUTO_PLAY -> holder.binding.root.context.getString(R.string.auto_play_description)
            else -> null
        }

        // The listener is removed before isChecked is set, so restoring a recycled row's state
        // cannot fire the previous item's listener and report a change the user never made; a
        // listener tied to this item is attached only afterwards.
        castedHolder.binding.subsettingSwitch.setOnCheckedChangeListener(null)
        castedHolder.binding.subsettingSwitch.isChecked = item.enabled
        castedHolder.binding.subsettingSwitch.setOnCheckedChangeListener(
            SubSettingCheckedListener(item, castedHolder)
        )

    }

    /**
     * Holds the row binding and the presenter callback that SubSettingCheckedListener calls with
     * the item's category and the switch's new state.
     */
    class SubSettingItemViewHolder(
        val binding: ItemSubsettingBinding,
        val updateSubSettingStatus: (category: SettingsEnum, newStatus: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
