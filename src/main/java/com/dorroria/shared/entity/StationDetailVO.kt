/*
 * Holds the detailed data of one station (id, name, frequency, contact, description, section and
 * front page URL) as a Parcelable data class, so it gains generated equality and copy and can be
 * passed between Android components.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StationDetailVO(
    val id: String,
    val name: String,
    val frequency: String,
    val contact: ContactData,
    val description: String,
    val sectionId: Long,
    val frontPageUrl: String
) : Parcelable
