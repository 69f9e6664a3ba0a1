/*
 * Feeds one set of contact data to the presenter and compares the rows it publishes. Each social
 * link comes from a different host, one of them with a path slash and a query, while every row is
 * expected to show only the account name.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail

import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog.Companion.ContactTypeEnum
import com.dorroria.shared.entity.ContactItemVO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact dialog's rows, as a program's contact button loads them. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailPresenterTest : AppScreenTest() {

    @Test
    fun `a social profile link gives its account name, whatever the host`() {
        // Each network gets a one-item list with a shared label.
        val links = { url: String -> listOf(ContactItemVO(url, "Radio")) }
        val presenter = ContactDetailPresenterImpl()
        // No LiveData observer is attached; the value is read straight from contactItems.
        presenter.loadContactData(
            ContactDataVO(
                emails = emptyList(), facebook = links("https://facebook.com/radio"),
                instagram = links("https://www.instagram.com/radio/?hl=es"), telephones = emptyList(),
                twitter = links("https://x.com/radio"), whatsapp = emptyList(), youtube = emptyList(),
                twitch = emptyList(), tiktok = emptyList()
            )
        )
        // Empty lists produce no rows, so only three remain, in this order. A row without data
        // maps to null through second?.data.
        assertEquals(
            listOf(ContactTypeEnum.FACEBOOK to "radio", ContactTypeEnum.INSTAGRAM to "radio", ContactTypeEnum.TWITTER to "radio"),
            presenter.contactItems.value!!.map { it.first to it.second?.data }
        )
    }
}
