/*
 * Maps audio type strings to enum constants and falls back to NORMAL.
 */
package com.dorroria.ondaceroradio.data.entity

import kotlin.jvm.JvmStatic

enum class AudioTypeEnum(val value: String) {
    NEWS("NEWS"),
    NORMAL("NORMAL"),
    PODCAST("PODCAST"),
    COMPLETEPROGRAM("COMPLETEPROGRAM"),
    COMPLETEPODCAST("COMPLETEPODCAST");

    companion object {
        @JvmStatic
        fun getAudioTypeByValue(value: String?): AudioTypeEnum {
            // The match is exact, so null, unknown or differently cased input such as "news"
            // yields NORMAL.
            val ate = entries.find { x -> x.value == value }
            return ate ?: NORMAL
        }
    }
}
