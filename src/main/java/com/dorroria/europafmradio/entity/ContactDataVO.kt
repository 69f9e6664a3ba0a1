package com.dorroria.europafmradio.entity

import android.os.Parcelable
import com.dorroria.shared.entity.ContactData
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor lists, so every element must itself be Parcelable; the
 * overriding getters are recomputed after unparcelling.
 */
@Parcelize
data class ContactDataVO(
    val emails: List<Parcelable>,
    val facebook: List<Parcelable>,
    val instagram: List<Parcelable>,
    val telephones: List<Parcelable>,
    val twitter: List<Parcelable>,
    val whatsapp: List<Parcelable>,
    val youtube: List<Parcelable>,
    val twitch: List<Parcelable>,
    val tiktok: List<Parcelable>,
) : ContactData, Parcelable {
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
