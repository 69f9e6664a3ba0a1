/*
 * Parcelable live broadcast entry carrying links, image, stream and share URLs, schedule,
 * presenters and several tracking configs. Its identity is narrower than its content: equality and
 * hashing use only programId, startDate, endDate and startOverUrl. Two entries that differ only in
 * title or other URLs are therefore equal, while toString prints every field.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import java.util.Objects
import kotlinx.parcelize.Parcelize

@Parcelize
class LiveItemVO(
    val links: List<LinkVO>,
    val type: String,
    val title: String,
    val pretitle: String?,
    val image: ImageLinkVO?,
    val androidHlsUrl: String,
    val programId: String?,
    val schedule: String?,
    val shareUrl: String?,
    val startDate: String,
    val endDate: String,
    val freeWheelVO: FreeWheelVO?,
    val conviva: ConvivaVO?,
    val omniture: OmnitureVO?,
    val presenters: List<String>,
    val comscore: ComscoreVO?,
    val startOverUrl: String?
) : Parcelable {

    /**
     * Hashes exactly the four fields that equals compares, so entries equal by those keys always
     * share a hash.
     */
    override fun hashCode() = Objects.hash(programId, startDate, endDate, startOverUrl as Any?)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is LiveItemVO) return false
        return programId == other.programId &&
                startDate == other.startDate &&
                endDate == other.endDate &&
                startOverUrl == other.startOverUrl
    }

    override fun toString(): String {
        return "LiveItemVO(links=$links, type=$type, title=$title, pretitle=$pretitle, " +
                "image=$image, androidHlsUrl=$androidHlsUrl, programId=$programId, " +
                "schedule=$schedule, shareUrl=$shareUrl, startDate=$startDate, endDate=$endDate, " +
                "freeWheelVO=$freeWheelVO, conviva=$conviva, omniture=$omniture, " +
                "presenters=$presenters, comscore=$comscore, startOverUrl=$startOverUrl)"
    }
}
