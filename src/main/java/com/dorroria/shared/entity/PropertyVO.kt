/*
 * Parcelable property record where only url is required and every other field may be null;
 * @Parcelize generates the parceling code.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PropertyVO(
        val url: String,
        val type: String?,
        val name: String?,
        val urlDetail: String?,
        val href: String?,
        val defaultStation: String?
) : Parcelable
