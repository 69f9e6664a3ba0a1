/*
 * Formats a date with SimpleDateFormat in TimeUtils.spainLocale; a new formatter per call avoids
 * sharing that non-thread-safe class.
 */
package com.dorroria.shared.mapper

import com.dorroria.shared.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date

class DateMapperImpl : DateMapper {

    override fun format2(input: Date, pattern: String): String {
        val locale = TimeUtils.spainLocale
        return SimpleDateFormat(pattern, locale).format(input)
    }
}
