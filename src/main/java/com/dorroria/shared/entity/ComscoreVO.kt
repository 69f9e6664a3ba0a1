/*
 * Parcelable value holding three nullable strings: tag, channel and content form.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ComscoreVO(
    val comscoreTag: String?,
    val channel: String?,
    val contentForm: String?
) : Parcelable
