/*
 * Declares date formatting by a caller-given pattern, with a shared day-month-year pattern.
 */
package com.dorroria.shared.mapper

import java.util.Date

interface DateMapper {

    fun format2(input: Date, pattern: String): String

    companion object {
        const val DATE_PATTERN_DASHES = "dd-MM-yyyy"
    }
}
