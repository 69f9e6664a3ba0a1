/*
 * Parcelable contract exposing six untyped contact lists, such as emails and phones.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

interface ContactData : Parcelable {
    val emails: List<*>
    val facebookLinks: List<*>
    val phones: List<*>
    val addresses: List<*>
    val websites: List<*>
    val socialLinks: List<*>
}
