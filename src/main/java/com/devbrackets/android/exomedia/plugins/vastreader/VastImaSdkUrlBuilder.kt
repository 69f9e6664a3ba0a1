/*
 * Holds a regex matching runs of Unicode combining diacritical marks.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

class VastImaSdkUrlBuilder {
    companion object {
        private val REGEX_UNACCENTED = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    }
}
