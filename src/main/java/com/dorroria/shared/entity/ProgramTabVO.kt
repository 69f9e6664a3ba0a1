/*
 * Describes one program tab as a Parcelable, with its kind, title, and optional id and link.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramTabVO(
        val tabId: String?,
        val type: ProgramTabEnumVO,
        val title: String,
        val href: String?
) : Parcelable
