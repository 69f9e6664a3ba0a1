/*
 * Long-press handler for one contact row that hands its item to the view holder's contactSelector.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail.adapter

import android.view.View
import com.dorroria.shared.entity.ContactItemVO

class ItemLongClickListener(
    private val viewHolder: ContactAdapter.ContactItemViewHolder,
    private val item: ContactItemVO
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        viewHolder.contactSelector.invoke(item)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}

/** The name the contact rows attach it under. */
typealias ContactItemClickListener = ItemLongClickListener
