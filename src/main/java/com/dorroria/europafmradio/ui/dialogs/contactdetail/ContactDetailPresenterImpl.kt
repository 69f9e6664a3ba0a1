/*
 * Holds the contact dialog's state as LiveData: a flat list of typed contact rows built from a
 * ContactDataVO, plus one-shot events for copying an item, acting on a contact and dismissing.
 * Callers feed data in through loadContactData and observe contactItems. A row click stores the
 * item in copyEvents, and editContact stores a type and detail pair in actionEvents. Each of these
 * holds its value until the consumer calls onContactCopied or onContactActionHandled to reset it
 * to null, so the same event is not handled twice.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog.Companion.ContactTypeEnum
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO
import com.dorroria.shared.ui.BasePresenter

class ContactDetailPresenterImpl : BasePresenter(), ContactDetailPresenter {

    /**
     * A pair whose item is null is a section header for that type; the other pairs are contact
     * rows.
     */
    override val contactItems = MutableLiveData<ArrayList<Pair<ContactTypeEnum, ContactItemVO?>>>()
    /**
     * False at rest; a dismissal pulses it to true and then back to false.
     */
    override val contactEvents = MutableLiveData(false)
    override val copyEvents = MutableLiveData<ContactItemVO?>()
    override val actionEvents = MutableLiveData<Pair<ContactTypeEnum, String>?>()

    /**
     * Sets true at once so observers see the dismissal now, then posts false so the flag resets on
     * a later main-thread pass.
     */
    override fun onDialogDismissed() {
        contactEvents.value = true
        contactEvents.postValue(false)
    }

    /**
     * Only email, phone and WhatsApp have an icon; every social type returns null.
     */
    override fun getContactIconRes(type: ContactTypeEnum): Int? {
        return when (type) {
            ContactTypeEnum.EMAIL -> R.drawable.ic_email
            ContactTypeEnum.PHONE -> R.drawable.ic_phone
            ContactTypeEnum.WHATSAPP -> R.drawable.ic_whatsapp
            else -> null
        }
    }

    override fun onContactCopied() {
        copyEvents.value = null
    }

    override fun onContactActionHandled() {
        actionEvents.value = null
    }

    /**
     * A click does not act on the item directly; it requests a copy through copyEvents.
     */
    override fun onContactItemClicked(data: ContactItemVO) {
        copyEvents.value = data
    }

    /**
     * Anything that is not a ContactDataVO, null included, leaves contactItems unchanged. Phone,
     * WhatsApp and email groups get a header row only when non-empty, and the social groups never
     * get one. For example, two phones, one email and one Facebook link give six rows: PHONE
     * header, two phones, EMAIL header, the email, then the Facebook row.
     */
    override fun loadContactData(contactData: ContactData?) {
        (contactData as? ContactDataVO)?.let { contactDataVO ->
            contactItems.value = ArrayList<Pair<ContactTypeEnum, ContactItemVO?>>().apply {
                if (contactDataVO.telephones.isNotEmpty()) {
                    add(ContactTypeEnum.PHONE to null)
                    addAll(normalizeContactItems(ContactTypeEnum.PHONE, contactDataVO.telephones))
                }
                if (contactDataVO.whatsapp.isNotEmpty()) {
                    add(ContactTypeEnum.WHATSAPP to null)
                    addAll(normalizeContactItems(ContactTypeEnum.WHATSAPP, contactDataVO.whatsapp))
                }
                if (contactDataVO.emails.isNotEmpty()) {
                    add(ContactTypeEnum.EMAIL to null)
                    addAll(normalizeContactItems(ContactTypeEnum.EMAIL, contactDataVO.emails))
                }
                addAll(normalizeContactItems(ContactTypeEnum.FACEBOOK, contactDataVO.facebook))
                addAll(normalizeContactItems(ContactTypeEnum.INSTAGRAM, contactDataVO.instagram))
                addAll(normalizeContactItems(ContactTypeEnum.TIKTOK, contactDataVO.tiktok))
                addAll(normalizeContactItems(ContactTypeEnum.TWITTER, contactDataVO.twitter))
                addAll(normalizeContactItems(ContactTypeEnum.YOUTUBE, contactDataVO.youtube))
                addAll(normalizeContactItems(ContactTypeEnum.TWITCH, contactDataVO.twitch))
            }
        }
    }

    /**
     * The pair waits in actionEvents until onContactActionHandled clears it.
     */
    override fun editContact(type: ContactTypeEnum, contactDetail: String) {
        actionEvents.value = type to contactDetail
    }

    companion object {
        // Forces https and reduces Facebook, Instagram and Twitter profile URLs to the bare account name
        private fun normalizeContactItems(
            type: ContactTypeEnum,
            contactItems: List<ContactItemVO>
        ): ArrayList<Pair<ContactTypeEnum, ContactItemVO>> {
            return arrayListOf<Pair<ContactTypeEnum, ContactItemVO>>().apply {
                contactItems.forEach { contactItem ->
                    var contactData = contactItem.data.replace("http://", "https://")
                    when (type) {
                        ContactTypeEnum.FACEBOOK, ContactTypeEnum.INSTAGRAM, ContactTypeEnum.TWITTER -> {
                            if (contactData.startsWith("https://") || contactData.startsWith("http://")) {
                                if (!contactData.contains("page")) {
                                    // The account name is the path's first segment, whatever
                                    // the host: www or not, or a short domain.
                                    contactData =
                                        contactData.substringAfter("://").substringAfter("/")
                                            .substringBefore("/").substringBefore("?")
                                }
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                    // A new ContactItemVO is built with the rewritten data and keeps the original
                    // name.
                    add(type to ContactItemVO(contactData, contactItem.name))
                }
            }
        }
    }
}
