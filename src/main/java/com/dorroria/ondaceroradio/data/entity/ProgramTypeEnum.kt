/*
 * Lists program types; each value equals its constant name, which is what Gson matches on.
 */
package com.dorroria.ondaceroradio.data.entity

enum class ProgramTypeEnum(val value: String) {
    NATIONAL("NATIONAL"),
    PODCAST("PODCAST"),
    REGIONAL("REGIONAL"),
    LOCAL("LOCAL")
}
