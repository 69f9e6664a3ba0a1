/*
 * Sources that a selected audio can be tagged with.
 */
package com.dorroria.shared.entity

enum class SelectedAudioSourceEnum {
    PROGRAM_DETAIL,
    SECTION_DETAIL,
    NEWS,
    PLAYLIST,
    DEEPLINK,
    SEARCH,
    BULLETIN
}
