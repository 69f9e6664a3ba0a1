/*
 * Playlist item kinds; each constant stores its own name as a private value.
 */
package com.dorroria.shared.entity

enum class PlayListItemTypeEnum(private val value: String) {
    PODCAST("PODCAST"),
    FULL_PROGRAM("FULL_PROGRAM"),
    SECTION("SECTION"),
    OTHER("OTHER");
}
