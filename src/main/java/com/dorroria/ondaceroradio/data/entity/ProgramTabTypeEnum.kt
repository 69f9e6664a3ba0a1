/*
 * Lists program tab kinds; two of the values contain spaces, unlike their constant names.
 */
package com.dorroria.ondaceroradio.data.entity

enum class ProgramTabTypeEnum(val value: String) {
    COMPLETE_PROGRAM("COMPLETE PROGRAM"),
    AUDIO_CUT("AUDIO CUT"),
    SECTION("SECTION"),
    OTHER("OTHER")
}
