package com.dorroria.europafmradio.ui.dialogs.contactdetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog.Companion.ContactTypeEnum
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO

/**
 * Contract shared by the contact dialog and the activity that scopes the presenter.
 */
interface ContactDetailPresenter {
    /**
     * A null item keeps its type in the list, so the dialog can still show an empty slot for it.
     */
    val contactItems: MutableLiveData<List<Pair<ContactTypeEnum, ContactItemVO?>>>
    val contactEvents: MutableLiveData<ContactItemVO?>
    val copyEvents: MutableLiveData<ContactItemVO?>
    /**
     * Pairs the contact type with the raw value the dialog turns into an intent.
     */
    val contactActionEvents: MutableLiveData<Pair<ContactTypeEnum, String>>
    fun loadContactData(contactData: ContactData?)
    fun editContact(contactTypeEnum: ContactTypeEnum, text: String)

    fun getContactIconRes(contactTypeEnum: ContactTypeEnum): Int?
    fun onContactItemClicked(contactItemVO: ContactItemVO)
    fun onContactActionHandled()
    fun onContactCopied()
    fun onDialogDismissed()
}
