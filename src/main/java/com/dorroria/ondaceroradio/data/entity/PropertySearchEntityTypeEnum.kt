/*
 * Lists four entity types, each carrying a value string identical to its constant name.
 */
package com.dorroria.ondaceroradio.data.entity

enum class PropertySearchEntityTypeEnum(val value: String) {
    ALL("ALL"),
    PROGRAM("PROGRAM"),
    AUDIO_CUT("AUDIO_CUT"),
    WEBNEWS("WEBNEWS")
}
