/*
 * Holds a station's contact channels as one list of ContactItemVO per channel. Being Parcelable,
 * the whole set can travel in an Android Bundle or Intent, and the shared ContactData interface
 * gives other code access to it.
 */
package com.dorroria.europafmradio.entity

import android.os.Parcelable
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDataVO(
    override val emails: List<ContactItemVO>,
    val facebook: List<ContactItemVO>,
    val instagram: List<ContactItemVO>,
    val telephones: List<ContactItemVO>,
    val twitter: List<ContactItemVO>,
    val whatsapp: List<ContactItemVO>,
    val youtube: List<ContactItemVO>,
    val twitch: List<ContactItemVO>,
    val tiktok: List<ContactItemVO>,
) : ContactData, Parcelable {
    /**
     * Each ContactData getter below returns one of the channel lists as it is, typed as
     * List<Parcelable>. youtube, twitch and tiktok are reachable only through their own
     * properties.
     */
    override val facebookLinks: List<Parcelable>
        get() = facebook
    override val phones: List<Parcelable>
        get() = whatsapp
    override val addresses: List<Parcelable>
        get() = instagram
    override val websites: List<Parcelable>
        get() = telephones
    override val socialLinks: List<Parcelable>
        get() = twitter
}
