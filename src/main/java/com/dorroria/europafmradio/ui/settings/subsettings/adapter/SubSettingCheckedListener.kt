package com.dorroria.europafmradio.ui.settings.subsettings.adapter

import android.widget.CompoundButton
import com.dorroria.europafmradio.entity.SubSettingVO

/**
 * Keeps the item's state in sync with the switch and reports the change through the holder.
 */
class SubSettingCheckedListener(
    val item: SubSettingVO,
    val viewHolder: SubSettingsAdapter.SubSettingItemViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // The item is updated before the callback runs, so a later rebind shows the switch's
        // latest state.
        this.item.enabled = checked
        this.viewHolder.updateSubSettingStatus(this.item.category, checked)
    }
}
