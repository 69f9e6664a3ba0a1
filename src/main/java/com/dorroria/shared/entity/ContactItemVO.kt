/*
 * Parcelable pair of non-null strings: a contact's data and name.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactItemVO(
    val data: String,
    val name: String
) : Parcelable
