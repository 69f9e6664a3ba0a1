/*
 * Parcelable special with a name and two optional ImageLinkVO images, a raw one and a plain one.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialVO(val name: String,
                     val rawImage: ImageLinkVO?,
                     val image: ImageLinkVO?): Parcelable
