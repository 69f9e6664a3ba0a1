package com.dorroria.europafmradio.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of dialog_contact_detail that ContactDetailDialog keeps, after checking the layout holds
 * every view it needs.
 */
class DialogContactDetailBinding(
    val rootView: RelativeLayout,
    val contactClose: ImageView,
    val contactTitle: TextView,
    val contactItemList: RecyclerView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
