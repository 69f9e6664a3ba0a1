/*
 * Lists the kinds of program tab, each paired with a private label.
 */
package com.dorroria.shared.entity

enum class ProgramTabEnumVO(private val value: String) {
    COMPLETE_PROGRAM("COMPLETE PROGRAM"),
    AUDIO_CUT("AUDIO CUT"),
    SECTION("SECTION"),
    OTHER("OTHER")
}
