/*
 * Categories of search entity, each paired with a string value.
 */
package com.dorroria.shared.entity

enum class PropertySearchEntityTypeEnum(val value: String) {
    ALL("ALL"),
    /**
     * The value need not match the constant name: PROGRAM carries "PROGRAMS".
     */
    PROGRAM("PROGRAMS"),
    WEBNEWS("NEWS"),
    AUDIO_CUT("AUDIOS")
}
