/*
 * Ad pod kinds with short string codes; PTAdEventMapper falls back to PREROLL's code.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

enum class AdTypeEnum(val value: String) {
    PREROLL("pre"),
    MIDROLL("mid")
}
