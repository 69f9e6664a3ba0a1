/*
 * Renders a contact-detail list in a RecyclerView from one mixed list. Category enum values become
 * header rows with an icon, Pair entries become tappable contact rows, and any other item is read
 * as a list of social-network pairs shown as a row of icons. getItemViewType picks the row kind
 * from each item's runtime type, and onCreateViewHolder inflates the matching binding and gives
 * the holder presenter callbacks. onBindViewHolder fills the row and sets its top margin from its
 * neighbours, so the order of items controls spacing. Taps on contacts and icons call
 * presenter.sendActionSelected with the category and the item's data string.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemContactBinding
import com.dorroria.europafmradio.databinding.ItemContactCategoryBinding
import com.dorroria.europafmradio.databinding.ItemContactSocialNetworksBinding
import com.dorroria.europafmradio.ui.customview.spannedText.CustomSpannedDashText
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.shared.entity.ContactItemVO
import com.dorroria.shared.extension.setClickListener

/**
 * Items must be ordered so that each contact Pair comes after another element, because binding a
 * contact row reads the element just before it; a header is expected directly before the first
 * contact of its group.
 */
class ContactAdapter constructor(
    private val items: List<Any>,
    private val presenter: ContactDetailPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the ordinals are used, as the integer view types shared by getItemViewType and
     * onCreateViewHolder. Reordering the constants changes the numbers but keeps both sides
     * consistent.
     */
    enum class ContactItemType {
        CATEGORY,
        ITEM,
        SOCIAL_NETWORK_CONTAINER
    }

    /**
     * The icon lookup may return null, and binding then leaves the icon and its layout params as
     * they were.
     */
    class ContactCategoryItemViewHolder constructor(
        val binding: ItemContactCategoryBinding,
        val getIconForContactType: (ContactDetailDialog.Companion.ContactTypeEnum) -> Int?
    ) : RecyclerView.ViewHolder(binding.root)

    class ContactItemSocialNetworkViewHolder constructor(
        val binding: ItemContactSocialNetworksBinding,
        val sendActionSelected: (ContactDetailDialog.Companion.ContactTypeEnum, String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    class ContactItemViewHolder constructor(
        val binding: ItemContactBinding,
        val sendActionSelected: (ContactDetailDialog.Companion.ContactTypeEnum, String) -> Unit,
        val selectContactData: (ContactItemVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        val contactSelector get() = selectContactData

        companion object {
            /**
             * Used as the start index of the name span, so the span always begins at the first
             * character.
             */
            const val defaultValue = 0
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks run in order: enum, then Pair, then everything else. Any other object, such as a
     * String, is therefore classed as a social-network container, and the safe cast in
     * onBindViewHolder makes it return without binding.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ContactDetailDialog.Companion.ContactTypeEnum -> {
                ContactItemType.CATEGORY.ordinal
            }
            is Pair<*, *> -> {
                ContactItemType.ITEM.ordinal
            }
            else -> {
                ContactItemType.SOCIAL_NETWORK_CONTAINER.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed here rather than taken from the holder, so it must match the
        // type that onCreateViewHolder used for this holder.
        if (getItemViewType(position) == ContactItemType.CATEGORY.ordinal) {
            // A failed cast returns early, and a recycled holder then keeps whatever it showed
            // before.
            val contactInfo = items[position] as? ContactDetailDialog.Companion.ContactTypeEnum ?: return
            val categoryHolder = holder as ContactCategoryItemViewHolder
            // Only the header at absolute position 0 gets the larger first-element margin.
            val isFirst = position == 0
            categoryHolder.getIconForContactType(contactInfo)?.let { icon ->
                categoryHolder.binding.icon.setImageResource(icon)

                // New params are built on each bind because the margin depends on the position,
                // and recycled rows may move between first and non-first.
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val margin = if (isFirst) {
                        categoryHolder.binding.root.resources.getDimensionPixelOffset(R.dimen.contact_category_top_margin_first_element)
                    } else {
                        categoryHolder.binding.root.resources.getDimensionPixelOffset(R.dimen.contact_category_top_margin)
                    }
                    setMargins(0, margin, 0, 0)
                }.also { params ->
                    categoryHolder.binding.icon.layoutParams = params
                }
            }
        } else if (getItemViewType(position) == ContactItemType.SOCIAL_NETWORK_CONTAINER.ordinal) {
            // Because of type erasure this cast checks only that the item is a List. The pair and
            // ContactItemVO types are assumed when their fields are read below.
            val contactItemContainer = items[position] as? List<Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO>> ?: return
            val socialNetworkHolder = holder as ContactItemSocialNetworkViewHolder
            // True when no other category follows or precedes this container
            val isLast = items.filterIndexed { index, any ->
                (index != position) && (any is ContactDetailDialog.Companion.ContactTypeEnum)
            }.isEmpty()

            // One LayoutParams instance is shared by every icon in the row, giving each the same
            // left and right margin.
            val imageLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                val margin = socialNetworkHolder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.contact_social_networks_icon_margin)
                setMargins(margin, 0, socialNetworkHolder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.contact_social_networks_icon_margin), 0)
            }

            // Holders are recycled, so icons from an earlier bind must be cleared or they would
            // pile up in the row.
            socialNetworkHolder.binding.socialNetworksLayout.removeAllViews()
            // Icons are added in a fixed order (Facebook, Instagram, TikTok, Twitter, YouTube,
            // Twitch), whatever their order in the list. Only the first entry of each type is
            // used, and entries of other types are ignored.
            val facebookItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK }
            if (facebookItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_facebook_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    // The listener captures this entry's data string, which is sent with the
                    // FACEBOOK type on each tap.
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK, facebookItem.second.data)
                    }
                }
            }

            val instagramItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM }
            if (instagramItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_instagram_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM, instagramItem.second.data)
                    }
                }
            }

            val tiktokItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.TIKTOK }
            if (tiktokItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_tiktok_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.TIKTOK, tiktokItem.second.data)
                    }
                }
            }

            val twitterItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.TWITTER }
            if (twitterItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_twitter_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.TWITTER, twitterItem.second.data)
                    }
                }
            }

            val youtubeItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.YOUTUBE }
            if (youtubeItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_youtube_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.YOUTUBE, youtubeItem.second.data)
                    }
                }
            }

            // Same pattern as the icons above. The container being bound is never an enum itself,
            // so isLast is true only when the list holds no category at all.
            val twitchItem = contactItemContainer.firstOrNull { it.first == ContactDetailDialog.Companion.ContactTypeEnum.TWITCH }
            if (twitchItem != null) {
                ImageView(socialNetworkHolder.binding.root.context).apply {
                    setImageResource(R.drawable.ic_twitch_contact)
                    layoutParams = imageLp
                }.also { view ->
                    socialNetworkHolder.binding.socialNetworksLayout.addView(view)
                    view.setClickListener {
                        socialNetworkHolder.sendActionSelected(ContactDetailDialog.Companion.ContactTypeEnum.TWITCH, twitchItem.second.data)
                    }
                }
            }

            // Example: items [header at 0, pair, container] gives isLast false and the regular
            // margin, while a list holding only the container gets the last-element margin.
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val marginTop = if (isLast) {
                    socialNetworkHolder.binding.root.resources.getDimensionPixelOffset(R.dimen.contact_social_networks_last_margin)
                } else {
                    socialNetworkHolder.binding.root.resources.getDimensionPixelOffset(R.dimen.contact_social_networks_margin)
                }
                setMargins(0, marginTop, 0, 0)
            }.also { params ->
                socialNetworkHolder.binding.socialNetworksLayout.layoutParams = params
            }

        } else {
            // Contact row: the pair is the category followed by the contact whose name and data
            // are shown.
            val item = items[position] as? Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO> ?: return
            val itemHolder = holder as ContactItemViewHolder
            val contact = item.second
            val category = item.first
            // isFirst marks the first contact under a header. For [header, pairA, pairB], pairA is
            // true and uses the margin for a row after its header, while pairB is false.
            val isFirst = items[position - 1] is ContactDetailDialog.Companion.ContactTypeEnum
            // The span covers the whole name, from 0 to its length. SPAN_INCLUSIVE_INCLUSIVE makes
            // it grow if text is inserted at either end. With an empty name the span runs from 0
            // to 0.
            val spannable = SpannableStringBuilder(contact.name)
            spannable.setSpan(
                CustomSpannedDashText(
                    itemHolder.binding.contactDetailTextview,
                    ContextCompat.getColor(itemHolder.binding.root.context, R.color.color_text),
                    itemHolder.binding.root.resources.getDimension(R.dimen.contact_category_circle_leading),
                    itemHolder.binding.root.resources.getDimension(R.dimen.contact_category_margin_leading),
                    itemHolder.binding.root.resources.getDimension(R.dimen.contact_category_square_leading),
                    itemHolder.binding.root.resources.getDimension(R.dimen.contact_category_stripe_bottom_padding)
                ), ContactItemViewHolder.defaultValue, contact.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Text and layout params are reset on every bind, so a recycled row never shows the
            // previous contact or margin.
            itemHolder.binding.contactDetailTextview.apply {
                text = spannable
                // Inside apply, resources refers to the TextView's own resources.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val margin = if (isFirst) {
                        resources.getDimensionPixelOffset(R.dimen.contact_margin_top_needing_ancestor)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.contact_margin_top)
                    }
                    setMargins(0, margin, 0, 0)
                }
            }.also {
                // A tap sends the pair's category and the contact data. A long press is handled by
                // ContactItemClickListener, which receives the holder and the contact.
                it.setClickListener {
                    itemHolder.sendActionSelected(category, contact.data)
                }
                it.setOnLongClickListener(ContactItemClickListener(itemHolder, contact))
            }

        }
    }

    /**
     * The presenter's methods are bound as references when a holder is created, so every holder
     * calls the presenter this adapter was built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ContactItemType.CATEGORY.ordinal) {
            val binding = ItemContactCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            ContactCategoryItemViewHolder(binding, presenter::getIconForContactType)
        } else if (viewType == ContactItemType.SOCIAL_NETWORK_CONTAINER.ordinal) {
            val binding = ItemContactSocialNetworksBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            ContactItemSocialNetworkViewHolder(binding, presenter::sendActionSelected)
        } else {
            val binding = ItemContactBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            ContactItemViewHolder(binding, presenter::sendActionSelected, presenter::selectContactData)
        }
    }

}
