/*
 * Names the three search categories, matching the uppercase PROGRAMS, AUDIOS and NEWS keys of the
 * search JSON.
 */
package com.dorroria.ondaceroradio.data.entity

enum class SearchTypeEnum {
    PROGRAMS, AUDIOS, NEWS
}
