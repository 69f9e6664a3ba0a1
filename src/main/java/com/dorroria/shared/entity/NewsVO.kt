/*
 * Parcelable news item whose display flags, section and audio list stay mutable after
 * construction.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsVO(
    val newsId: String,
    val title: String?,
    val pretitle: String?,
    val link: String,
    val image: String?,
    val type: NewsTypeEnum?,
    var isHeader: Boolean,
    var isFirstNormal: Boolean = false,
    val audiosLink: String? = null,
    var section: String? = null,
    var audioList: ArrayList<BaseAudioVO>? = null
) : Parcelable {
    /**
     * True only when audioList exists and some entry is loading; a null or empty list gives false.
     */
    fun hasAudio(): Boolean {
        return audioList?.run {
            any { it.isLoading }
        } ?: false
    }
}
