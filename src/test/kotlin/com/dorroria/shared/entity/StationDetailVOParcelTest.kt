/*
 * Round-trips a StationDetailVO, with its ContactDataVO, through an Android Parcel and expects an
 * equal object back. The parcel is written, rewound with setDataPosition(0) so reading starts from
 * the first byte, read with the class's loader, and then recycled.
 */
package com.dorroria.shared.entity

import android.os.Parcel
import com.dorroria.europafmradio.entity.ContactDataVO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StationDetailVOParcelTest {

    @Test
    fun `a station detail crosses a parcel with its contact data`() {
        val item = ContactItemVO("https://www.instagram.com/radio", "Instagram")
        val contact = ContactDataVO(
            emails = listOf(ContactItemVO("radio@example.com", "Email")),
            facebook = emptyList(), instagram = listOf(item), telephones = emptyList(), twitter = emptyList(),
            whatsapp = emptyList(), youtube = emptyList(), twitch = emptyList(), tiktok = emptyList()
        )
        val station = StationDetailVO("12", "Madrid", "91.0", contact, "Radio", 34L, "https://radio.example/madrid")

        val parcel = Parcel.obtain()
        parcel.writeParcelable(station, 0)
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<StationDetailVO>(StationDetailVO::class.java.classLoader)!!
        parcel.recycle()

        assertEquals(station, read)
        // Beyond equality, addresses on the read contact must be exactly the instagram item; the
        // email entry is not part of it.
        assertEquals(listOf(item), read.contact.addresses)
    }
}
