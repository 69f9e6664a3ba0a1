/*
 * Defines the state the contact dialog observes and the callbacks it makes. A shared
 * activity-scoped implementation fills the item list and posts action and copy events, and the
 * dialog reports each one back as handled.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog.Companion.ContactTypeEnum
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO

interface ContactDetailPresenter {
    val contactItems: MutableLiveData<ArrayList<Pair<ContactTypeEnum, ContactItemVO?>>>
    val contactEvents: MutableLiveData<Boolean>
    val copyEvents: MutableLiveData<ContactItemVO?>
    val actionEvents: MutableLiveData<Pair<ContactTypeEnum, String>?>
    /**
     * The default getter returns actionEvents itself, so events posted there reach the dialog's
     * observer. The other default methods likewise only forward to their counterparts.
     */
    val contactActionEvents: MutableLiveData<Pair<ContactTypeEnum, String>?> get() = actionEvents
    fun loadContactData(contactData: ContactData?)
    fun editContact(contactTypeEnum: ContactTypeEnum, text: String)

    fun getContactIconRes(contactTypeEnum: ContactTypeEnum): Int?
    fun getIconForContactType(contactTypeEnum: ContactTypeEnum) = getContactIconRes(contactTypeEnum)
    fun sendActionSelected(contactTypeEnum: ContactTypeEnum, text: String) = editContact(contactTypeEnum, text)
    fun onContactItemClicked(contactItemVO: ContactItemVO)
    fun selectContactData(contactItemVO: ContactItemVO) = onContactItemClicked(contactItemVO)
    fun onContactActionHandled()
    fun onContactCopied()
    fun onDialogDismissed()
}
