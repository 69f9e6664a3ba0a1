/*
 * Parcelable menu entry pairing an id, display name, optional link and menu type.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsMenuItemVO(
    val id: String,
    val name: String,
    val link: String?,
    val type: NewsMenuTypeEnum
) : Parcelable
