/*
 * Holds a program's details, including images, contact, schedule, tabs and favorite flag, as a
 * Parcelable so it can be passed in Android Bundles or Intents.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs every property type to be parcelable, and ProgramTabVO meets this by
 * implementing Parcelable.
 */
@Parcelize
data class ProgramVO(
        val programId: String,
        val name: String,
        val type: String,
        val links: List<LinkVO>,
        val presenters: List<String>?,
        val image: ImageLinkVO?,
        val appImage: ImageLinkVO?,
        val rawImage: ImageLinkVO?,
        val url: String?,
        val contact: ContactData?,
        val description: String?,
        val schedule: String?,
        val shareUrl: String?,
        val tabs: List<ProgramTabVO>,
        val isFavorite : Boolean
) : Parcelable
